/*
 * Gives typed fields for the back arrow, the loading container and the web view of the
 * courseh5_activity layout. The four inflate overloads and two bind overloads reduce to two
 * ViewDataBinding calls, inflateInternal and bind, each given this layout id. The forms that take
 * an explicit component are deprecated.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.courseh5_activity: one field per view with an id.
 */
public abstract class Courseh5ActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final LinearLayout loadView;

  /**
   * Typed as a WebView; nothing here loads content into it.
   */
  @NonNull
  public final WebView wvDoc;

  /**
   * The three views are stored once, and the base constructor must run before any field is
   * assigned.
   */
  protected Courseh5ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      LinearLayout loadView,
      WebView wvDoc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadView = loadView;
    this.wvDoc = wvDoc;
  }

  @NonNull
  public static Courseh5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Courseh5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Courseh5ActivityBinding>inflateInternal(inflater, R.layout.courseh5_activity, root, attachToRoot, component);
  }

  @NonNull
  public static Courseh5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Courseh5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout params are not applied, and the caller attaches the
    // returned view.
    return ViewDataBinding.<Courseh5ActivityBinding>inflateInternal(inflater, R.layout.courseh5_activity, null, false, component);
  }

  public static Courseh5ActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Courseh5ActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned for this layout id to this class.
    return (Courseh5ActivityBinding)bind(component, view, R.layout.courseh5_activity);
  }
}
