/*
 * Runnable that starts the session countdown from playTime seconds with one-second ticks. It
 * creates the timer only on the first run; later runs call start again on the same timer, which
 * restarts it from the full duration.
 */
package com.sellelia.focusapp.train.view.activity;

class TrainDetailConcentratiorActivity$26 implements Runnable {
    final TrainDetailConcentratiorActivity activity;

    TrainDetailConcentratiorActivity$26(TrainDetailConcentratiorActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.countDownTimer == null)
            this.activity.countDownTimer = new TrainDetailConcentratiorActivity$26$1(this, this.activity.playTime * 1000, 1000L);
        this.activity.countDownTimer.start();
    }
}
