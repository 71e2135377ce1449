/*
 * Runnable that reports end code 1 to the activity's overTrainListener and then finishes the
 * activity. The listener must already be set when this runs.
 */
package com.sellelia.focusapp.train.view.activity;

class TrainDetailConcentratiorActivity$24 implements Runnable {
    final TrainDetailConcentratiorActivity activity;

    TrainDetailConcentratiorActivity$24(TrainDetailConcentratiorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.overTrainListener.toOver(1);
        this.activity.finish();
    }
}
