/*
 * After a successful expired-coupon claim, shows the server message and starts a new list load,
 * whose own callback picks the list view or the empty view.
 */
package com.sellelia.focusapp.coupon.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class ExpiredToastReloadRunnable implements Runnable {
    final CouponExpireddueFragment fragment;
    final String message;

    ExpiredToastReloadRunnable(CouponExpireddueFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MyToast.showModelToast(fragment.getActivity(), message);
        fragment.getConponListData();
    }
}
