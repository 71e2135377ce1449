/*
 * Exposes four views of R.layout.cepin_activity as final fields, among them the recyclerCepin
 * RecyclerView and the loadView LinearLayout. Static factories inflate the layout or bind a view
 * that already holds it. Overloads without a component use DataBindingUtil.getDefaultComponent()
 * and forward to deprecated overloads that hand R.layout.cepin_activity to ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.cepin_activity: one field per view with an id.
 */
public abstract class CepinActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final RecyclerView recyclerCepin;

  @NonNull
  public final TextView reportHistory;

  /**
   * Stores the views located by a subclass once the super call has run; the fields stay fixed for
   * the life of the binding.
   */
  protected CepinActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrowImageView,
      LinearLayout loadView,
      RecyclerView recyclerCepin,
      TextView reportHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrowImageView = backArrowImageView;
    this.loadView = loadView;
    this.recyclerCepin = recyclerCepin;
    this.reportHistory = reportHistory;
  }

  @NonNull
  public static CepinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root. With false, root, which may be null,
    // only provides layout parameters.
    return ViewDataBinding.<CepinActivityBinding>inflateInternal(inflater, R.layout.cepin_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CepinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CepinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned view is detached and has no parent layout parameters.
    return ViewDataBinding.<CepinActivityBinding>inflateInternal(inflater, R.layout.cepin_activity, null, false, component);
  }

  public static CepinActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CepinActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding tied to this view and layout id and casts it to this type.
    return (CepinActivityBinding)bind(component, view, R.layout.cepin_activity);
  }
}
