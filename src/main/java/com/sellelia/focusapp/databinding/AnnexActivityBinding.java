/*
 * Gives typed access to four views of R.layout.annex_activity, including a PDFView and a
 * LinearLayout called loadView. Static methods inflate the layout or bind an existing view to it.
 * Inflate overloads without a component use DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads, which call ViewDataBinding.inflateInternal with the layout id.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.annex_activity: one field per view with an id.
 */
public abstract class AnnexActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView down;

  @NonNull
  public final PDFView loadPdfView;

  @NonNull
  public final LinearLayout loadView;

  /**
   * Each view is stored in the field of the same name once the super constructor has run; a
   * subclass supplies views it has already located.
   */
  protected AnnexActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      TextView down,
      PDFView loadPdfView,
      LinearLayout loadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.down = down;
    this.loadPdfView = loadPdfView;
    this.loadView = loadView;
  }

  @NonNull
  public static AnnexActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnexActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnnexActivityBinding>inflateInternal(inflater, R.layout.annex_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AnnexActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnexActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent layout parameters and is not attached.
    return ViewDataBinding.<AnnexActivityBinding>inflateInternal(inflater, R.layout.annex_activity, null, false, component);
  }

  public static AnnexActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnnexActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from R.layout.annex_activity, cast to this
    // type.
    return (AnnexActivityBinding)bind(component, view, R.layout.annex_activity);
  }
}
