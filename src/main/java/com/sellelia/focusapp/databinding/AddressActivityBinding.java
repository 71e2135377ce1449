/*
 * Holds the five views of R.layout.address_activity as final fields, among them a RecyclerView and
 * a Button. Static factories either inflate that layout or bind a view that already holds it. The
 * inflate methods with two and three arguments supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overloads that take a component. As a result, all inflation goes
 * through ViewDataBinding.inflateInternal with R.layout.address_activity.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.address_activity: one field per view with an id.
 */
public abstract class AddressActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button addAddress;

  @NonNull
  public final RecyclerView addressRecyclerview;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final TextView noList;

  @NonNull
  public final TextView titleTextView;

  /**
   * Fields are assigned in parameter order after the super call; a subclass must pass views it has
   * already located in the layout.
   */
  protected AddressActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addAddress,
      RecyclerView addressRecyclerview,
      ImageView backArrowImageView,
      TextView noList,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAddress = addAddress;
    this.addressRecyclerview = addressRecyclerview;
    this.backArrowImageView = backArrowImageView;
    this.noList = noList;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddressActivityBinding>inflateInternal(inflater, R.layout.address_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddressActivityBinding>inflateInternal(inflater, R.layout.address_activity, null, false, component);
  }

  public static AddressActivityBinding bind(@NonNull View view) {
    // Uses the default component, and the view passed in must come from this layout for the cast
    // in the overload below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddressActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddressActivityBinding)bind(component, view, R.layout.address_activity);
  }
}
