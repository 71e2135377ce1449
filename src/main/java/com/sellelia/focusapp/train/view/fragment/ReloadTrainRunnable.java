package com.sellelia.focusapp.train.view.fragment;

/**
 * Posted to run the train request again, on whichever train fragment created it.
 */
class ReloadTrainRunnable implements Runnable {
    final HpTrainFragment fragment;
    HpTrainFragment2 fragment2;

    ReloadTrainRunnable(HpTrainFragment f) {
        fragment = f;
    }

    ReloadTrainRunnable(HpTrainFragment2 fragment) {
        this.fragment = null;
        this.fragment2 = fragment;
    }

    @Override
    public void run() {
        if (fragment2 != null) {
            fragment2.getTrain();
            return;
        }
        fragment.getTrain();
    }
}
