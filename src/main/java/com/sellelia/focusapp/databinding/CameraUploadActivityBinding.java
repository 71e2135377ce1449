/*
 * Exposes five views of R.layout.camera_upload_activity as final fields: two ImageViews, two
 * TextViews and the loadView LinearLayout. Static methods inflate the layout or bind an existing
 * view. Every inflate overload without a component supplies DataBindingUtil.getDefaultComponent()
 * and forwards to a deprecated overload. That overload passes R.layout.camera_upload_activity to
 * ViewDataBinding.inflateInternal.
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
 * Binding for R.layout.camera_upload_activity: one field per view with an id.
 */
public abstract class CameraUploadActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final TextView takePhoto;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments are stored by name after the super call. Because image and backArrowImageView share
   * a type, swapping them would compile but bind the wrong views.
   */
  protected CameraUploadActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, ImageView image, LinearLayout loadView, TextView takePhoto,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.image = image;
    this.loadView = loadView;
    this.takePhoto = takePhoto;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static CameraUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraUploadActivityBinding>inflateInternal(inflater, R.layout.camera_upload_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CameraUploadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view.
    return ViewDataBinding.<CameraUploadActivityBinding>inflateInternal(inflater, R.layout.camera_upload_activity, null, false, component);
  }

  public static CameraUploadActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraUploadActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding already linked to a view of this layout and casts it.
    return (CameraUploadActivityBinding)bind(component, view, R.layout.camera_upload_activity);
  }
}
