/*
 * Gives typed access to the six views of the cepin_code_activity layout: backArrowImageView,
 * codeImg, price, relaRoot, reportHistory and sureButton. Callers get an instance from inflate,
 * which builds the layout, or from bind, which wraps a view that is already inflated. Both routes
 * go through the data binding library, which constructs the concrete subclass whose constructor
 * fills these final fields once.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

public abstract class CepinCodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final ImageView codeImg;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout relaRoot;

  @NonNull
  public final TextView reportHistory;

  @NonNull
  public final Button sureButton;

  /**
   * The parameters follow the alphabetical order of the fields, not the layout's slot numbers, so
   * a subclass must pass each view in exactly this position. Swapping two ImageView or TextView
   * arguments would still compile, but it would bind the wrong views.
   */
  protected CepinCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView, ImageView codeImg, TextView price, RelativeLayout relaRoot,
      TextView reportHistory, Button sureButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.codeImg = codeImg;
    this.price = price;
    this.relaRoot = relaRoot;
    this.reportHistory = reportHistory;
    this.sureButton = sureButton;
  }

  /**
   * Uses the library's default binding component. With attachToRoot true, the inflated layout is
   * added to root. With false, root only supplies the layout parameters.
   */
  @NonNull
  public static CepinCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CepinCodeActivityBinding>inflateInternal(inflater, R.layout.cepin_code_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root view has no layout parameters
   * until the caller adds it somewhere.
   */
  @NonNull
  public static CepinCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CepinCodeActivityBinding>inflateInternal(inflater, R.layout.cepin_code_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from cepin_code_activity instead of inflating a new one, using
   * the default component.
   */
  public static CepinCodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CepinCodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library's bind returns the general ViewDataBinding type; the
    // layout id tells it which binding to build.
    return (CepinCodeActivityBinding)bind(component, view, R.layout.cepin_code_activity);
  }
}
