/*
 * Exposes seven id-carrying views of mydevice_activity as final fields: three TextViews, one
 * ImageView, one RecyclerView and two LinearLayouts. The inflate overloads create the tree from
 * R.layout.mydevice_activity and bind it. The bind overloads wrap a tree that was already
 * inflated. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated variants, which call into
 * ViewDataBinding.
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
 * Binding for R.layout.mydevice_activity: one field per view with an id.
 */
public abstract class MydeviceActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView addRing;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView editDevice;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout loadView;

  @NonNull
  public final LinearLayout ringDetail;

  /**
   * The constructor parameters are in alphabetical field order, and a subclass must pass its views
   * in exactly this order. Every field is final and set once.
   */
  protected MydeviceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addRing,
      ImageView backArrowImageView,
      TextView deviceName,
      TextView editDevice,
      RecyclerView list,
      LinearLayout loadView,
      LinearLayout ringDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRing = addRing;
    this.backArrowImageView = backArrowImageView;
    this.deviceName = deviceName;
    this.editDevice = editDevice;
    this.list = list;
    this.loadView = loadView;
    this.ringDetail = ringDetail;
  }

  @NonNull
  public static MydeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root. When it is false, root only
    // shapes the layout parameters of the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MydeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MydeviceActivityBinding>inflateInternal(inflater, R.layout.mydevice_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MydeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MydeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached tree. The caller must add the returned root view
    // to a container.
    return ViewDataBinding.<MydeviceActivityBinding>inflateInternal(inflater, R.layout.mydevice_activity, null, false, component);
  }

  public static MydeviceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MydeviceActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for the existing view tree. The result is cast to
    // this type.
    return (MydeviceActivityBinding)bind(component, view, R.layout.mydevice_activity);
  }
}
