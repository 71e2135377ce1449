/*
 * Gives typed access to the six views of cepin_fourtwo_webview_activity: a back-arrow ImageView, a
 * ProgressWebView, the loadView LinearLayout with its loadText, the root relaRoot and a title
 * TextView. Callers obtain an instance through inflate, which builds the layout, or through bind,
 * which wraps an existing view tree. Either way the data binding library constructs the concrete
 * subclass, and these final fields are set only in its constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.web.ProgressWebView;

public abstract class CepinFourtwoWebviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  /**
   * This is the app's own ProgressWebView, not the platform WebView. The subclass casts its slot
   * to that class, so the layout must declare it at this id.
   */
  @NonNull
  public final ProgressWebView fourtowWebview;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RelativeLayout relaRoot;

  @NonNull
  public final TextView title;

  /**
   * Arguments arrive in alphabetical field order. Callers must keep loadText ahead of loadView
   * here even though the layout numbers them the other way round.
   */
  protected CepinFourtwoWebviewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backArrowImageView, ProgressWebView fourtowWebview,
      TextView loadText, LinearLayout loadView, RelativeLayout relaRoot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.fourtowWebview = fourtowWebview;
    this.loadText = loadText;
    this.loadView = loadView;
    this.relaRoot = relaRoot;
    this.title = title;
  }

  /**
   * Delegates to the four-argument form with the default component. attachToRoot decides whether
   * root becomes the parent or only lends its layout parameters.
   */
  @NonNull
  public static CepinFourtwoWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinFourtwoWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CepinFourtwoWebviewActivityBinding>inflateInternal(inflater, R.layout.cepin_fourtwo_webview_activity, root, attachToRoot, component);
  }

  /**
   * The parent is null and attachToRoot is false, so the returned view is detached and has no
   * layout parameters yet.
   */
  @NonNull
  public static CepinFourtwoWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinFourtwoWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CepinFourtwoWebviewActivityBinding>inflateInternal(inflater, R.layout.cepin_fourtwo_webview_activity, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout rather than creating a new one.
   */
  public static CepinFourtwoWebviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CepinFourtwoWebviewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind returns ViewDataBinding, so the result is cast to this type; the layout
    // id selects which binding is built.
    return (CepinFourtwoWebviewActivityBinding)bind(component, view, R.layout.cepin_fourtwo_webview_activity);
  }
}
