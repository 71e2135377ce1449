/*
 * Runs on the UI thread after an expired-coupon load returns an empty list: it shows the no-data
 * view and hides the list container.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import android.view.View;

class ExpiredShowEmptyRunnable implements Runnable {
    final CouponExpireddueFragment fragment;

    ExpiredShowEmptyRunnable(CouponExpireddueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dataBindingUtil.noData.setVisibility(View.VISIBLE);
        fragment.dataBindingUtil.couponGottenLinearLayout.setVisibility(View.GONE);
    }
}
