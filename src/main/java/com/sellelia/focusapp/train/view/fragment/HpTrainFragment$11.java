/*
 * Hides the loading view and shows the captured message as a toast on the fragment's activity;
 * both steps touch views, so this belongs on the UI thread.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.view.View;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class HpTrainFragment$11 implements Runnable {
    final HpTrainFragment fragment;
    final String message;

    HpTrainFragment$11(HpTrainFragment hpTrainFragment, String message) {
        this.fragment = hpTrainFragment;
        this.message = message;
    }

    public void run() {
        this.fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
        MyToast.showModelToast(this.fragment.getActivity(), this.message);
    }
}
