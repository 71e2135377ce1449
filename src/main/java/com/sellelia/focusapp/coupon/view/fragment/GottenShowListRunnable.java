/*
 * Runs on the UI thread after a non-empty available-coupon load: it passes the fragment's lists to
 * the adapter, then hides the no-data view and shows the list.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import android.view.View;

class GottenShowListRunnable implements Runnable {
    final CouponGottenFragment fragment;

    GottenShowListRunnable(CouponGottenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.setData(fragment.lists);
        fragment.dataBindingUtil.noData.setVisibility(View.GONE);
        fragment.dataBindingUtil.couponGottenLinearLayout.setVisibility(View.VISIBLE);
    }
}
