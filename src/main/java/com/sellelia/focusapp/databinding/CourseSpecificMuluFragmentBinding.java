/*
 * Provides typed access to the loading container and the list of the course_specific_mulu_fragment
 * layout. A screen gets an instance from one of the inflate factories, or from bind when the view
 * tree already exists, and then reads the two final fields. Every factory funnels into a
 * ViewDataBinding helper with this layout id.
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
 * Binding for R.layout.course_specific_mulu_fragment: one field per view with an id.
 */
public abstract class CourseSpecificMuluFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RecyclerView muluList;

  /**
   * The local field count goes to the base class, which sizes its table of observed fields from
   * it.
   */
  protected CourseSpecificMuluFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadView,
      RecyclerView muluList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.muluList = muluList;
  }

  @NonNull
  public static CourseSpecificMuluFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSpecificMuluFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated; the type argument casts the result to this class.
    return ViewDataBinding.<CourseSpecificMuluFragmentBinding>inflateInternal(inflater, R.layout.course_specific_mulu_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CourseSpecificMuluFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSpecificMuluFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout params unapplied, so the caller adds the view.
    return ViewDataBinding.<CourseSpecificMuluFragmentBinding>inflateInternal(inflater, R.layout.course_specific_mulu_fragment, null, false, component);
  }

  public static CourseSpecificMuluFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseSpecificMuluFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseSpecificMuluFragmentBinding)bind(component, view, R.layout.course_specific_mulu_fragment);
  }
}
