/*
 * Exposes twelve views of the firmware_activity layout as public final fields: two ImageViews,
 * three LinearLayouts and seven TextViews. The subclass constructor hands them in, in alphabetical
 * order of field name, and they are never reassigned. Instances come from the static factories:
 * inflate builds a fresh tree from R.layout.firmware_activity through inflateInternal, and bind
 * wraps an existing view. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.firmware_activity: one field per view with an id.
 */
public abstract class FirmwareActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView animUpgrade;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout dataRoot;

  @NonNull
  public final TextView firmVersion;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout overRoot;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView versionTime;

  @NonNull
  public final TextView view;

  protected FirmwareActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animUpgrade,
      ImageView backArrowImageView,
      TextView backText,
      TextView content,
      LinearLayout dataRoot,
      TextView firmVersion,
      LinearLayout loadView,
      LinearLayout overRoot,
      TextView progress,
      TextView titleTextView,
      TextView versionTime,
      TextView view) {
    // The constructor takes twelve views after the three base arguments. A subclass must pass them
    // in this order, because several share a type and a swap would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.animUpgrade = animUpgrade;
    this.backArrowImageView = backArrowImageView;
    this.backText = backText;
    this.content = content;
    this.dataRoot = dataRoot;
    this.firmVersion = firmVersion;
    this.loadView = loadView;
    this.overRoot = overRoot;
    this.progress = progress;
    this.titleTextView = titleTextView;
    this.versionTime = versionTime;
    this.view = view;
  }

  @NonNull
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FirmwareActivityBinding>inflateInternal(inflater, R.layout.firmware_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back unattached.
    return ViewDataBinding.<FirmwareActivityBinding>inflateInternal(inflater, R.layout.firmware_activity, null, false, component);
  }

  public static FirmwareActivityBinding bind(@NonNull View view) {
    // Binds an existing view rather than inflating; the default component is supplied as above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FirmwareActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind, looked up by R.layout.firmware_activity, is cast to this type.
    return (FirmwareActivityBinding)bind(component, view, R.layout.firmware_activity);
  }
}
