/*
 * Clears the fragment's okGetTrain flag and hides the loading view; while that flag is false,
 * HpTrainFragment$47 calls getTrain again.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.view.View;


class HpTrainFragment$12 implements Runnable {
    final HpTrainFragment fragment;

    HpTrainFragment$12(HpTrainFragment hpTrainFragment) {
        this.fragment = hpTrainFragment;
    }

    public void run() {
        this.fragment.okGetTrain = false;
        this.fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
    }
}
