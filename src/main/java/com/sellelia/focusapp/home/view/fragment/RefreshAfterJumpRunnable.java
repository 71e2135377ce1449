/*
 * Calls the fragment's jumpBabyFreshListener with true, then has the fragment request user info
 * again.
 */
package com.sellelia.focusapp.home.view.fragment;

/**
 * @description 跳转后刷新
 */
class RefreshAfterJumpRunnable implements Runnable {
    private HpBleFragment fragment;

    RefreshAfterJumpRunnable(HpBleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.jumpBabyFreshListener.toFresh(true);
        fragment.requestUserInfo();
    }
}
