/*
 * Declares typed handles for the views of R.layout.fragment_coupon_expired and the static entry
 * points that create the binding. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id. Every bind overload wraps a view that was already inflated. The shorter
 * overloads only fill in DataBindingUtil's default component. The constructor just stores the
 * three views it is given, so the generated subclass decides which mapped view reaches which
 * field.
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
 * Binding for R.layout.fragment_coupon_expired: one field per view with an id.
 */
public abstract class FragmentCouponExpiredBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout couponGottenLinearLayout;

  @NonNull
  public final RecyclerView couponexipiredRecyclerview;

  @NonNull
  public final FrameLayout noData;

  protected FragmentCouponExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout couponGottenLinearLayout,
      RecyclerView couponexipiredRecyclerview,
      FrameLayout noData) {
    // _localFieldCount sets how many observable fields the parent tracks; the generated subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.couponGottenLinearLayout = couponGottenLinearLayout;
    this.couponexipiredRecyclerview = couponexipiredRecyclerview;
    this.noData = noData;
  }

  @NonNull
  public static FragmentCouponExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Parent and attachToRoot pass through unchanged; with attachToRoot false the parent only
    // supplies layout params for the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast here to this type.
    return ViewDataBinding.<FragmentCouponExpiredBinding>inflateInternal(inflater, R.layout.fragment_coupon_expired, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCouponExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false: the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentCouponExpiredBinding>inflateInternal(inflater, R.layout.fragment_coupon_expired, null, false, component);
  }

  public static FragmentCouponExpiredBinding bind(@NonNull View view) {
    // Use this to wrap a view inflated earlier instead of inflating the layout again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponExpiredBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast to this type, so the view passed in should be the root of
    // R.layout.fragment_coupon_expired.
    return (FragmentCouponExpiredBinding)bind(component, view, R.layout.fragment_coupon_expired);
  }
}
