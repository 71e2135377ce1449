/*
 * Declares typed handles for the views of R.layout.fragment_coupon_gotten and the static ways to
 * create them. The inflate overloads funnel into ViewDataBinding.inflateInternal with that layout
 * id. The bind overloads wrap a view that was already inflated, and the shorter forms of each only
 * supply DataBindingUtil's default component. The constructor just stores the LinearLayout,
 * RecyclerView and FrameLayout it receives, so their order is fixed by the generated subclass.
 */
package com.sellelia.focusapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.focusapp.R;

/**
 * Binding for R.layout.fragment_coupon_gotten: one field per view with an id.
 */
public abstract class FragmentCouponGottenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout couponGottenLinearLayout;

  @NonNull
  public final RecyclerView coupongottenRecyclerview;

  @NonNull
  public final FrameLayout noData;

  protected FragmentCouponGottenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout couponGottenLinearLayout,
      RecyclerView coupongottenRecyclerview,
      FrameLayout noData) {
    // _localFieldCount sets how many observable fields the parent tracks; the generated subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.couponGottenLinearLayout = couponGottenLinearLayout;
    this.coupongottenRecyclerview = coupongottenRecyclerview;
    this.noData = noData;
  }

  @NonNull
  public static FragmentCouponGottenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot are forwarded as given; with attachToRoot false the root only borrows
    // layout params from the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponGottenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast to this type.
    return ViewDataBinding.<FragmentCouponGottenBinding>inflateInternal(inflater, R.layout.fragment_coupon_gotten, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponGottenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are not applied against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponGottenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false: the caller adds the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentCouponGottenBinding>inflateInternal(inflater, R.layout.fragment_coupon_gotten, null, false, component);
  }

  public static FragmentCouponGottenBinding bind(@NonNull View view) {
    // Wraps an existing view rather than inflating the layout a second time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponGottenBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type, so the view passed in should be the root of
    // R.layout.fragment_coupon_gotten.
    return (FragmentCouponGottenBinding)bind(component, view, R.layout.fragment_coupon_gotten);
  }
}
