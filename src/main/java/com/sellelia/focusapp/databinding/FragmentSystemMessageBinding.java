/*
 * Exposes the three views of the fragment_system_message layout, a RelativeLayout, a RecyclerView
 * and a FrameLayout, as final fields and lets callers obtain them by inflating the layout or by
 * binding a view already inflated from it. Each overload without a component argument takes
 * DataBindingUtil's default component and delegates to the matching overload that accepts one;
 * those pass the layout id to ViewDataBinding, which creates the concrete subclass.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.fragment_system_message: one field per view with an id.
 */
public abstract class FragmentSystemMessageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout haveData;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final FrameLayout noData;

  /**
   * Called only by subclasses, which locate the three views and hand them over in this order.
   */
  protected FragmentSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout haveData,
      RecyclerView messageList,
      FrameLayout noData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.haveData = haveData;
    this.messageList = messageList;
    this.noData = noData;
  }

  @NonNull
  public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false leaves it detached, with root at
    // most lending layout parameters.
    return ViewDataBinding.<FragmentSystemMessageBinding>inflateInternal(inflater, R.layout.fragment_system_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the root view goes.
    return ViewDataBinding.<FragmentSystemMessageBinding>inflateInternal(inflater, R.layout.fragment_system_message, null, false, component);
  }

  public static FragmentSystemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSystemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_system_message, because that layout id
    // selects the binding class.
    return (FragmentSystemMessageBinding)bind(component, view, R.layout.fragment_system_message);
  }
}
