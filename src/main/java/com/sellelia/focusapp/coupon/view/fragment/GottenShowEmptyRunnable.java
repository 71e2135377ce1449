/*
 * Runs on the UI thread when an available-coupon load returns no entries: it shows the no-data
 * view and hides the list container.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import android.view.View;

class GottenShowEmptyRunnable implements Runnable {
    final CouponGottenFragment fragment;

    GottenShowEmptyRunnable(CouponGottenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dataBindingUtil.noData.setVisibility(View.VISIBLE);
        fragment.dataBindingUtil.couponGottenLinearLayout.setVisibility(View.GONE);
    }
}
