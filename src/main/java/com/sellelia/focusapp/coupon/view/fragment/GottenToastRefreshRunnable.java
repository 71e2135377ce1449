/*
 * After a claim on the gotten tab returns status 1, shows the message and calls the fragment's
 * ConponRefreshListener with true. It then reloads the available-coupon list.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class GottenToastRefreshRunnable implements Runnable {
    final CouponGottenFragment fragment;
    final String message;

    GottenToastRefreshRunnable(CouponGottenFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MyToast.showModelToast(fragment.getActivity(), message);
        fragment.conponRefreshListener.toFresh(true);
        fragment.getConponListData();
    }
}
