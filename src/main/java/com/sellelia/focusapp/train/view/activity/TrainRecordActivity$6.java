/*
 * Runnable that shows the server's message as a toast. It is posted to the UI thread when the
 * record request reports a status other than 1.
 */
package com.sellelia.focusapp.train.view.activity;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class TrainRecordActivity$6 implements Runnable {
    final TrainRecordActivity activity;

    final String message;

    TrainRecordActivity$6(TrainRecordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        MyToast.showModelToast(this.activity, this.message);
    }
}
