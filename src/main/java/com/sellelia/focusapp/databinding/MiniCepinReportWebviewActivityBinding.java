/*
 * Gives typed access to the four id-bearing views of mini_cepin_report_webview_activity: a back
 * arrow image, a title text, a WebView named miniWebview and a LinearLayout named loadView.
 * MiniCepinReportWebviewActivityBindingImpl looks these views up and passes them into the
 * protected constructor, which keeps them in final fields. A binding is obtained either by
 * inflating the layout through an inflate overload or by wrapping an existing root through bind.
 * The overloads without a component supply DataBindingUtil's default component and forward to the
 * deprecated ones, which hand the layout id to ViewDataBinding.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.mini_cepin_report_webview_activity: one field per view with an id.
 */
public abstract class MiniCepinReportWebviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final WebView miniWebview;

  @NonNull
  public final TextView title;

  /**
   * The four views arrive in alphabetical field order, which is not the order of their slots in
   * the Impl's array.
   */
  protected MiniCepinReportWebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      LinearLayout loadView,
      WebView miniWebview,
      TextView title) {
    // The Impl passes 0 here because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadView = loadView;
    this.miniWebview = miniWebview;
    this.title = title;
  }

  @NonNull
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null parent supplies layout params; the root is added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniCepinReportWebviewActivityBinding>inflateInternal(inflater, R.layout.mini_cepin_report_webview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which may be null, and forwards to the deprecated
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniCepinReportWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return ViewDataBinding.<MiniCepinReportWebviewActivityBinding>inflateInternal(inflater, R.layout.mini_cepin_report_webview_activity, null, false, component);
  }

  public static MiniCepinReportWebviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniCepinReportWebviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a mini_cepin_report_webview_activity tree; the cast assumes
    // the binding found for that layout is of this type.
    return (MiniCepinReportWebviewActivityBinding)bind(component, view, R.layout.mini_cepin_report_webview_activity);
  }
}
