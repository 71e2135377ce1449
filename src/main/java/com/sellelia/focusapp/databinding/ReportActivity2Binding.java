/*
 * Declares typed view fields for the second report layout and the static ways to create a binding
 * for it. The fields include a WebView, a CircleProgressView from the app's own view package, and
 * two LinearLayout containers. The inflate overloads build the tree from a LayoutInflater, and the
 * bind overloads wrap an existing one. Each overload passes R.layout.report_activity2 to
 * ViewDataBinding, which returns the concrete subclass that fills the final fields through the
 * protected constructor.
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
import com.sellelia.focusapp.view.CircleProgressView;

/**
 * Binding for R.layout.report_activity2: one field per view with an id.
 */
public abstract class ReportActivity2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView chaoguoValue;

  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final TextView cpvValue;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final WebView wvDoc;

  /**
   * The views arrive in alphabetical field order, so loadView comes before topView even though its
   * slot number is higher.
   */
  protected ReportActivity2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView chaoguoValue,
      CircleProgressView cpv,
      TextView cpvValue,
      LinearLayout loadView,
      LinearLayout topView,
      WebView wvDoc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.chaoguoValue = chaoguoValue;
    this.cpv = cpv;
    this.cpvValue = cpvValue;
    this.loadView = loadView;
    this.topView = topView;
    this.wvDoc = wvDoc;
  }

  @NonNull
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides the layout params, and attachToRoot decides whether the inflated tree joins
    // it.
    return ViewDataBinding.<ReportActivity2Binding>inflateInternal(inflater, R.layout.report_activity2, root, attachToRoot, component);
  }

  @NonNull
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller is responsible for placing the returned root.
    return ViewDataBinding.<ReportActivity2Binding>inflateInternal(inflater, R.layout.report_activity2, null, false, component);
  }

  public static ReportActivity2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportActivity2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a report_activity2 layout.
    return (ReportActivity2Binding)bind(component, view, R.layout.report_activity2);
  }
}
