/*
 * Runnable that reports end code 0 to the activity's overTrainListener and then finishes the
 * activity. The listener must already be set when this runs.
 */
package com.sellelia.focusapp.train.view.activity;

class TrainDetailConcentratiorActivity$25 implements Runnable {
    final TrainDetailConcentratiorActivity activity;

    TrainDetailConcentratiorActivity$25(TrainDetailConcentratiorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.overTrainListener.toOver(0);
        this.activity.finish();
    }
}
