/*
 * Declares typed handles for the loadText, loadView and recyclerList views of
 * R.layout.fragment_course_parent, and the static ways to obtain them. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id. Each bind overload wraps an already
 * inflated root, and the shorter forms only fill in DataBindingUtil's default component. The
 * constructor stores the TextView, LinearLayout and RecyclerView it receives, in that argument
 * order.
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

/**
 * Binding for R.layout.fragment_course_parent: one field per view with an id.
 */
public abstract class FragmentCourseParentBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RecyclerView recyclerList;

  protected FragmentCourseParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadText,
      LinearLayout loadView,
      RecyclerView recyclerList) {
    // _localFieldCount tells the parent how many observable fields to track for the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadText = loadText;
    this.loadView = loadView;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static FragmentCourseParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes parent and attachToRoot through; if attachToRoot is false the root is returned
    // unattached but with the parent's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal performs the inflation and returns the binding cast to this type.
    return ViewDataBinding.<FragmentCourseParentBinding>inflateInternal(inflater, R.layout.fragment_course_parent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_* attributes are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false return a detached root that the caller must add somewhere.
    return ViewDataBinding.<FragmentCourseParentBinding>inflateInternal(inflater, R.layout.fragment_course_parent, null, false, component);
  }

  public static FragmentCourseParentBinding bind(@NonNull View view) {
    // Wraps an inflated view rather than inflating the layout again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseParentBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type, so the view passed in should be the root of
    // R.layout.fragment_course_parent.
    return (FragmentCourseParentBinding)bind(component, view, R.layout.fragment_course_parent);
  }
}
