/*
 * Declares typed view fields for the report layout and the static ways to create a binding for it.
 * The fields cover a back arrow, a share image, a CircleProgressView, several texts, two WebViews,
 * two FrameLayouts and two LinearLayouts. The inflate overloads create the tree, and the bind
 * overloads wrap an existing one. Each passes R.layout.report_activity to ViewDataBinding, whose
 * concrete subclass sets the final fields once through the protected constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.view.CircleProgressView;

/**
 * Binding for R.layout.report_activity: one field per view with an id.
 */
public abstract class ReportActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView chaoguoValue;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final TextView cpvValue;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final ImageView shareIma;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final FrameLayout webviewRoot;

  @NonNull
  public final WebView webviewShare;

  @NonNull
  public final WebView wvDoc;

  @NonNull
  public final FrameLayout wvDocRoot;

  /**
   * Twelve views arrive in alphabetical field order, so wvDocRoot comes last even though its slot
   * is 8.
   */
  protected ReportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView chaoguoValue,
      TextView completeText,
      CircleProgressView cpv,
      TextView cpvValue,
      LinearLayout loadView,
      ImageView shareIma,
      LinearLayout topView,
      FrameLayout webviewRoot,
      WebView webviewShare,
      WebView wvDoc,
      FrameLayout wvDocRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.chaoguoValue = chaoguoValue;
    this.completeText = completeText;
    this.cpv = cpv;
    this.cpvValue = cpvValue;
    this.loadView = loadView;
    this.shareIma = shareIma;
    this.topView = topView;
    this.webviewRoot = webviewRoot;
    this.webviewShare = webviewShare;
    this.wvDoc = wvDoc;
    this.wvDocRoot = wvDocRoot;
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the component from DataBindingUtil.getDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root, and root also supplies its
    // layout params.
    return ViewDataBinding.<ReportActivityBinding>inflateInternal(inflater, R.layout.report_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root must be placed by the caller.
    return ViewDataBinding.<ReportActivityBinding>inflateInternal(inflater, R.layout.report_activity, null, false, component);
  }

  public static ReportActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a report_activity layout.
    return (ReportActivityBinding)bind(component, view, R.layout.report_activity);
  }
}
