/*
 * Holds two views of nodevice_illustrate_activity, an ImageView and a TextView, and provides
 * factory methods for the binding. inflate builds the tree from
 * R.layout.nodevice_illustrate_activity. bind wraps a tree that already exists. Each short
 * overload adds DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart,
 * which calls into ViewDataBinding.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.nodevice_illustrate_activity: one field per view with an id.
 */
public abstract class NodeviceIllustrateActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView toCepin;

  /**
   * A subclass passes the two views it located. Both fields are final and fixed for the binding's
   * life.
   */
  protected NodeviceIllustrateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView toCepin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.toCepin = toCepin;
  }

  @NonNull
  public static NodeviceIllustrateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root contributes only layout parameters, and the inflated view
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeviceIllustrateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NodeviceIllustrateActivityBinding>inflateInternal(inflater, R.layout.nodevice_illustrate_activity, root, attachToRoot, component);
  }

  @NonNull
  public static NodeviceIllustrateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeviceIllustrateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated with no parent and is not attached, so the caller must place the
    // returned root.
    return ViewDataBinding.<NodeviceIllustrateActivityBinding>inflateInternal(inflater, R.layout.nodevice_illustrate_activity, null, false, component);
  }

  public static NodeviceIllustrateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NodeviceIllustrateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to create. The result is cast to this type.
    return (NodeviceIllustrateActivityBinding)bind(component, view, R.layout.nodevice_illustrate_activity);
  }
}
