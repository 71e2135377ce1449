/*
 * Exposes the views of R.layout.add_address_activity as final fields and offers static methods
 * that inflate that layout or bind a view already inflated from it. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * twin. That twin passes the layout id to ViewDataBinding, so every path ends in the same library
 * call. The fields are assigned once, in the constructor, by a subclass that has already found the
 * views.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.add_address_activity: one field per view with an id.
 */
public abstract class AddAddressActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressDetail;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final EditText detail;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sureAdd;

  @NonNull
  public final LinearLayout viewroot3;

  /**
   * The super call runs first, and each view argument is stored in the field of the same name.
   * Callers must therefore pass the views in this parameter order.
   */
  protected AddAddressActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressDetail,
      ImageView backArrowImageView,
      EditText detail,
      EditText name,
      EditText phone,
      TextView sureAdd,
      LinearLayout viewroot3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressDetail = addressDetail;
    this.backArrowImageView = backArrowImageView;
    this.detail = detail;
    this.name = name;
    this.phone = phone;
    this.sureAdd = sureAdd;
    this.viewroot3 = viewroot3;
  }

  @NonNull
  public static AddAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddAddressActivityBinding>inflateInternal(inflater, R.layout.add_address_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AddAddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new view detached and without parent layout
    // parameters until the caller adds it to a hierarchy.
    return ViewDataBinding.<AddAddressActivityBinding>inflateInternal(inflater, R.layout.add_address_activity, null, false, component);
  }

  public static AddAddressActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddAddressActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from this layout id and casts it to this
    // type.
    return (AddAddressActivityBinding)bind(component, view, R.layout.add_address_activity);
  }
}
