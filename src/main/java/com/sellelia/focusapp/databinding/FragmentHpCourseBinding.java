/*
 * Holds typed references to a RecyclerView, a TextView and a LinearLayout from the
 * fragment_hp_course layout. It offers static inflate and bind entry points that all resolve to
 * that one layout id. Inflating creates a new view tree, while binding attaches to a tree inflated
 * earlier. The subclass sets the three fields once, in its constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

public abstract class FragmentHpCourseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView courseRecyclerview;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  /**
   * Stores views that the subclass pulled from the mapped tree. _localFieldCount is the number of
   * observable values the base class must watch.
   */
  protected FragmentHpCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView courseRecyclerview, TextView loadText, LinearLayout loadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseRecyclerview = courseRecyclerview;
    this.loadText = loadText;
    this.loadView = loadView;
  }

  @NonNull
  public static FragmentHpCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component. The non-deprecated ones forward
   * here with DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static FragmentHpCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHpCourseBinding>inflateInternal(inflater, R.layout.fragment_hp_course, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHpCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHpCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHpCourseBinding>inflateInternal(inflater, R.layout.fragment_hp_course, null, false, component);
  }

  /**
   * Expects the root of a tree inflated from fragment_hp_course, since the overload below casts
   * the result to this binding type.
   */
  public static FragmentHpCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHpCourseBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHpCourseBinding)bind(component, view, R.layout.fragment_hp_course);
  }
}
