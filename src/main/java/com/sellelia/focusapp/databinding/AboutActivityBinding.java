/*
 * Gives typed access to the views of the about_activity layout, built either by inflating that
 * layout or by attaching to a view already inflated from it. Every inflate and bind overload ends
 * in a ViewDataBinding helper given R.layout.about_activity. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). A subclass constructor supplies each view
 * once, so the fields are final and never change afterwards.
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
 * Binding for R.layout.about_activity: one field per view with an id.
 */
public abstract class AboutActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView versionName;

  /**
   * Protected, so only a subclass builds it; three of the four views are TextViews, so passing
   * them out of this parameter order compiles but silently swaps fields.
   */
  protected AboutActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appName,
      ImageView backArrowImageView,
      TextView titleTextView,
      TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.backArrowImageView = backArrowImageView;
    this.titleTextView = titleTextView;
    this.versionName = versionName;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout parameters
    // and leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads pass the same layout id, so whichever entry point is used, the
    // binding is for about_activity.
    return ViewDataBinding.<AboutActivityBinding>inflateInternal(inflater, R.layout.about_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root view gets no parent layout parameters until a caller
    // adds it somewhere.
    return ViewDataBinding.<AboutActivityBinding>inflateInternal(inflater, R.layout.about_activity, null, false, component);
  }

  public static AboutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AboutActivityBinding)bind(component, view, R.layout.about_activity);
  }
}
