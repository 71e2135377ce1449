/*
 * Shows the server message on the UI thread for an expired-coupon claim whose status is not 1,
 * without reloading or changing the list.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class ExpiredToastRunnable implements Runnable {
    final CouponExpireddueFragment fragment;
    final String message;

    ExpiredToastRunnable(CouponExpireddueFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MyToast.showModelToast(fragment.getActivity(), message);
    }
}
