/*
 * Shows the server message on the UI thread when a claim on the gotten tab returns a status other
 * than 1, and leaves the list as it is.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class GottenToastRunnable implements Runnable {
    final CouponGottenFragment fragment;
    final String message;

    GottenToastRunnable(CouponGottenFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MyToast.showModelToast(fragment.getActivity(), message);
    }
}
