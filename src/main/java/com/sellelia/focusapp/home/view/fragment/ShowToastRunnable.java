/*
 * Shows message as a model toast. getActivity() is read when run is called, not at construction,
 * so the toast uses whichever activity hosts the fragment then.
 */
package com.sellelia.focusapp.home.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

/**
 * @description 展示吐司
 */
class ShowToastRunnable implements Runnable {
    private String message;
    private HpBleFragment fragment;

    ShowToastRunnable(HpBleFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MyToast.showModelToast(fragment.getActivity(), message);
    }
}
