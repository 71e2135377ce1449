/*
 * Runnable that calls overTrainListener.toOver(1) and then finishes the Ready game activity.
 */
package com.sellelia.focusapp.train.view.activity;

class ReadyOverSuccessTask implements Runnable {
    final KechengReadyGameBoxActivity host;

    ReadyOverSuccessTask(KechengReadyGameBoxActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        host.overTrainListener.toOver(1);
        host.finish();
    }
}
