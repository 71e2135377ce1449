/*
 * Declares typed, final view fields for the ratio detail layout, plus static entry points that
 * produce a binding for it. The inflate overloads build the view tree from a LayoutInflater, and
 * the bind overloads wrap a tree that is already inflated. Both routes pass
 * R.layout.ratio_detail_activity to ViewDataBinding, which returns the concrete subclass, so the
 * fields are set only by that subclass calling the protected constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.ratio_detail_activity: one field per view with an id.
 */
public abstract class RatioDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final FrameLayout noData;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The views arrive in field order, not in the slot order the subclass maps them in.
   */
  protected RatioDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      FrameLayout noData,
      RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.noData = noData;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static RatioDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which DataBindingUtil returns as null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatioDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated tree, and attachToRoot decides whether the
    // tree is also added to it.
    return ViewDataBinding.<RatioDetailActivityBinding>inflateInternal(inflater, R.layout.ratio_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static RatioDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatioDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // container.
    return ViewDataBinding.<RatioDetailActivityBinding>inflateInternal(inflater, R.layout.ratio_detail_activity, null, false, component);
  }

  public static RatioDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatioDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view must be the root of a ratio_detail_activity layout.
    return (RatioDetailActivityBinding)bind(component, view, R.layout.ratio_detail_activity);
  }
}
