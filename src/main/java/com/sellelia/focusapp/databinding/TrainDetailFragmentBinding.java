/*
 * Exposes three views of the train_detail_fragment layout: a ProgressWebView from this app's web
 * package, and a LinearLayout and a TextView held as loadView and loadText. The static methods
 * inflate that layout or bind an existing root, each passing R.layout.train_detail_fragment to
 * ViewDataBinding. A subclass supplies the views through the protected constructor.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.web.ProgressWebView;

@SuppressWarnings("unchecked")
public abstract class TrainDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final ProgressWebView webview;

  /**
   * The three views arrive in alphabetical field order, and a subclass must pass them in that
   * order.
   */
  protected TrainDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadText, LinearLayout loadView, ProgressWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadText = loadText;
    this.loadView = loadView;
    this.webview = webview;
  }

  @NonNull
  public static TrainDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrainDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates train_detail_fragment; with attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<TrainDetailFragmentBinding>inflateInternal(inflater, R.layout.train_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TrainDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrainDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TrainDetailFragmentBinding>inflateInternal(inflater, R.layout.train_detail_fragment, null, false, component);
  }

  public static TrainDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrainDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The component-first argument order selects the inherited static ViewDataBinding.bind, so
    // this method does not call itself.
    return (TrainDetailFragmentBinding)bind(component, view, R.layout.train_detail_fragment);
  }
}
