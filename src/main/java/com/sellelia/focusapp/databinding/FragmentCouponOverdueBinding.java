/*
 * Declares typed handles for the views of R.layout.fragment_coupon_overdue, along with its inflate
 * and bind entry points. The inflate overloads end in ViewDataBinding.inflateInternal with that
 * layout id. The bind overloads wrap an already inflated root, and the short forms just add
 * DataBindingUtil's default component. The constructor takes the RecyclerView before the
 * LinearLayout, so any caller must keep that argument order.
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
 * Binding for R.layout.fragment_coupon_overdue: one field per view with an id.
 */
public abstract class FragmentCouponOverdueBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView couponOverRecyclerview;

  @NonNull
  public final LinearLayout couponOverdueLinearLayout;

  @NonNull
  public final FrameLayout noData;

  protected FragmentCouponOverdueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView couponOverRecyclerview,
      LinearLayout couponOverdueLinearLayout,
      FrameLayout noData) {
    // _localFieldCount sets how many observable fields the parent tracks; the generated subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.couponOverRecyclerview = couponOverRecyclerview;
    this.couponOverdueLinearLayout = couponOverdueLinearLayout;
    this.noData = noData;
  }

  @NonNull
  public static FragmentCouponOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Parent and attachToRoot pass through; a false attachToRoot returns the root unattached but
    // sized by the parent's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflation and returns the binding cast to this type.
    return ViewDataBinding.<FragmentCouponOverdueBinding>inflateInternal(inflater, R.layout.fragment_coupon_overdue, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponOverdueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponOverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the returned root detached for the caller to place.
    return ViewDataBinding.<FragmentCouponOverdueBinding>inflateInternal(inflater, R.layout.fragment_coupon_overdue, null, false, component);
  }

  public static FragmentCouponOverdueBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponOverdueBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type, so the view passed in should be the root of
    // R.layout.fragment_coupon_overdue.
    return (FragmentCouponOverdueBinding)bind(component, view, R.layout.fragment_coupon_overdue);
  }
}
