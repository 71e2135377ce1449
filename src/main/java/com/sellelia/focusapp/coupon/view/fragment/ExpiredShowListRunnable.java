/*
 * Runs on the UI thread after a non-empty expired load: it hands the fragment's current lists to
 * the adapter, then swaps the no-data view for the list container.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import android.view.View;

class ExpiredShowListRunnable implements Runnable {
    final CouponExpireddueFragment fragment;

    ExpiredShowListRunnable(CouponExpireddueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.setData(fragment.lists);
        fragment.dataBindingUtil.noData.setVisibility(View.GONE);
        fragment.dataBindingUtil.couponGottenLinearLayout.setVisibility(View.VISIBLE);
    }
}
