/*
 * Exposes the back arrow ImageView and title TextView of R.layout.alarm_main as final fields, plus
 * static methods to inflate the layout or bind an existing view. Overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass the
 * layout id to ViewDataBinding.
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
 * Binding for R.layout.alarm_main: one field per view with an id.
 */
public abstract class AlarmMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the two views after the super call; _localFieldCount is forwarded unchanged.
   */
  protected AlarmMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AlarmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlarmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlarmMainBinding>inflateInternal(inflater, R.layout.alarm_main, root, attachToRoot, component);
  }

  @NonNull
  public static AlarmMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlarmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<AlarmMainBinding>inflateInternal(inflater, R.layout.alarm_main, null, false, component);
  }

  public static AlarmMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlarmMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view holding this layout and casts it to this type.
    return (AlarmMainBinding)bind(component, view, R.layout.alarm_main);
  }
}
