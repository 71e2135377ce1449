/*
 * Exposes typed, final references to the views of the activity_add_baby layout, among them a
 * RecyclerView, and produces instances by inflating that layout or binding to an existing view.
 * The four inflate overloads and two bind overloads all end in a ViewDataBinding helper given
 * R.layout.activity_add_baby. The ones without a component argument supply
 * DataBindingUtil.getDefaultComponent(). A subclass constructor passes in each view once, so the
 * fields never change after construction.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.activity_add_baby: one field per view with an id.
 */
public abstract class ActivityAddBabyBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBaby;

  @NonNull
  public final ImageView backArrowImageView;

  @NonNull
  public final RecyclerView recyView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameters come in field-name order; a subclass must pass each view in exactly this position,
   * since the three TextViews would otherwise be swapped without any compile error.
   */
  protected ActivityAddBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addBaby,
      ImageView backArrowImageView,
      RecyclerView recyView,
      TextView startTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBaby = addBaby;
    this.backArrowImageView = backArrowImageView;
    this.recyView = recyView;
    this.startTextView = startTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static ActivityAddBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout parameters
    // and leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddBabyBinding>inflateInternal(inflater, R.layout.activity_add_baby, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root view gets no parent layout parameters until a caller adds it
    // somewhere.
    return ViewDataBinding.<ActivityAddBabyBinding>inflateInternal(inflater, R.layout.activity_add_baby, null, false, component);
  }

  public static ActivityAddBabyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBabyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the helper which binding type to build for view; the cast returns it as
    // this type.
    return (ActivityAddBabyBinding)bind(component, view, R.layout.activity_add_baby);
  }
}
