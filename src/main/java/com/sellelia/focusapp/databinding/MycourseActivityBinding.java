/*
 * Exposes the four id-carrying views of mycourse_activity as final fields and offers two ways to
 * get a binding. inflate builds the view tree from R.layout.mycourse_activity. bind wraps a tree
 * that already exists. The short overloads add DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated ones, which call into ViewDataBinding.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.mycourse_activity: one field per view with an id.
 */
public abstract class MycourseActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final FrameLayout noData;

  /**
   * A subclass supplies the four views it found in the tree. The fields are final, so they cannot
   * be swapped out after construction.
   */
  protected MycourseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      RecyclerView list,
      LinearLayout loadView,
      FrameLayout noData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.list = list;
    this.loadView = loadView;
    this.noData = noData;
  }

  @NonNull
  public static MycourseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still provides the layout parameters for the inflated root
    // view but does not receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MycourseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MycourseActivityBinding>inflateInternal(inflater, R.layout.mycourse_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MycourseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MycourseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false inflates a tree that belongs to no container. The caller
    // must attach the returned root view.
    return ViewDataBinding.<MycourseActivityBinding>inflateInternal(inflater, R.layout.mycourse_activity, null, false, component);
  }

  public static MycourseActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MycourseActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.mycourse_activity tells the library which binding to create. The result is narrowed
    // to this type.
    return (MycourseActivityBinding)bind(component, view, R.layout.mycourse_activity);
  }
}
