/*
 * Declares typed view fields for the adult report layout, including two back-arrow images, a text
 * view, a WebView inside the field set, a FrameLayout and a LinearLayout. It also provides the
 * static ways to obtain a binding. The inflate overloads create the tree from a LayoutInflater,
 * and the bind overloads wrap an existing one. All of them pass R.layout.report_adult_activity to
 * ViewDataBinding, which returns a concrete subclass that sets the final fields once through the
 * protected constructor.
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

/**
 * Binding for R.layout.report_adult_activity: one field per view with an id.
 */
public abstract class ReportAdultActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ImageView backArrowImageView1;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final WebView wvDoc;

  @NonNull
  public final FrameLayout wvDocRoot;

  /**
   * The six views are taken in this exact order and assigned to the matching fields.
   */
  protected ReportAdultActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      ImageView backArrowImageView1,
      TextView completeText,
      LinearLayout loadView,
      WebView wvDoc,
      FrameLayout wvDocRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.backArrowImageView1 = backArrowImageView1;
    this.completeText = completeText;
    this.loadView = loadView;
    this.wvDoc = wvDoc;
    this.wvDocRoot = wvDocRoot;
  }

  @NonNull
  public static ReportAdultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportAdultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives the layout params, and attachToRoot decides whether the new tree becomes its
    // child.
    return ViewDataBinding.<ReportAdultActivityBinding>inflateInternal(inflater, R.layout.report_adult_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ReportAdultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportAdultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root where it belongs.
    return ViewDataBinding.<ReportAdultActivityBinding>inflateInternal(inflater, R.layout.report_adult_activity, null, false, component);
  }

  public static ReportAdultActivityBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportAdultActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a report_adult_activity layout.
    return (ReportAdultActivityBinding)bind(component, view, R.layout.report_adult_activity);
  }
}
