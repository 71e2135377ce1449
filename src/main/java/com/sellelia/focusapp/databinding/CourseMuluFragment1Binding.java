/*
 * Exposes the loading container and the list of the course_mulu_fragment1 layout as typed fields.
 * The inflate overloads build the view tree and its binding in one step, and the bind overloads
 * wrap a tree that already exists. Every path ends in a ViewDataBinding helper whose result is
 * this class.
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
 * Binding for R.layout.course_mulu_fragment1: one field per view with an id.
 */
public abstract class CourseMuluFragment1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RecyclerView muluList;

  /**
   * The views arrive already looked up by the subclass. The base constructor runs first, and the
   * local field count tells it how many observable fields to watch.
   */
  protected CourseMuluFragment1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadView,
      RecyclerView muluList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.muluList = muluList;
  }

  @NonNull
  public static CourseMuluFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseMuluFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseMuluFragment1Binding>inflateInternal(inflater, R.layout.course_mulu_fragment1, root, attachToRoot, component);
  }

  @NonNull
  public static CourseMuluFragment1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseMuluFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root's XML layout params are ignored, and the
    // caller must add the returned root view itself.
    return ViewDataBinding.<CourseMuluFragment1Binding>inflateInternal(inflater, R.layout.course_mulu_fragment1, null, false, component);
  }

  public static CourseMuluFragment1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseMuluFragment1Binding bind(@NonNull View view, @Nullable Object component) {
    return (CourseMuluFragment1Binding)bind(component, view, R.layout.course_mulu_fragment1);
  }
}
