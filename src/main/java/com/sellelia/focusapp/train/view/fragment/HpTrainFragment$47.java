/*
 * Calls getTrain on the fragment only while okGetTrain is false, so a retry is skipped once that
 * flag is set.
 */
package com.sellelia.focusapp.train.view.fragment;

class HpTrainFragment$47 implements Runnable {
    final HpTrainFragment fragment;

    HpTrainFragment$47(HpTrainFragment hpTrainFragment) {
        this.fragment = hpTrainFragment;
    }

    public void run() {
        if (!this.fragment.okGetTrain) {
            this.fragment.getTrain();
        }
    }
}
