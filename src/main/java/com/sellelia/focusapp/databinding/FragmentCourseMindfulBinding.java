/*
 * Declares typed handles for the loadView and recyclerList views of
 * R.layout.fragment_course_mindful, together with its inflate and bind entry points. The inflate
 * overloads end in ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap an
 * already inflated root, and the short forms supply DataBindingUtil's default component. The
 * constructor stores its two views as given, so the subclass must pass them in this order.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.fragment_course_mindful: one field per view with an id.
 */
public abstract class FragmentCourseMindfulBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RecyclerView recyclerList;

  protected FragmentCourseMindfulBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadView,
      RecyclerView recyclerList) {
    // _localFieldCount sets the parent's count of observed fields; the generated subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static FragmentCourseMindfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Parent and attachToRoot are forwarded; a false attachToRoot keeps the root out of the parent
    // while using its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseMindfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding cast to this type.
    return ViewDataBinding.<FragmentCourseMindfulBinding>inflateInternal(inflater, R.layout.fragment_course_mindful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseMindfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_* attributes are not resolved at inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseMindfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null and false the root comes back detached, and placing it is up to the caller.
    return ViewDataBinding.<FragmentCourseMindfulBinding>inflateInternal(inflater, R.layout.fragment_course_mindful, null, false, component);
  }

  public static FragmentCourseMindfulBinding bind(@NonNull View view) {
    // Binds a view tree already on hand instead of inflating anew.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseMindfulBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type, so the view passed in should be the root of
    // R.layout.fragment_course_mindful.
    return (FragmentCourseMindfulBinding)bind(component, view, R.layout.fragment_course_mindful);
  }
}
