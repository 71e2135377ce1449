/*
 * Runnable that only calls the fragment's getTrain, so a reload can be posted as a task.
 */
package com.sellelia.focusapp.train.view.fragment;

class ReloadTrainRunnable implements Runnable {
    final HpTrainFragment fragment;

    ReloadTrainRunnable(HpTrainFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.getTrain();
    }
}
