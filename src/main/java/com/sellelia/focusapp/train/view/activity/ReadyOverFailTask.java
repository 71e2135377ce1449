/*
 * Runnable that calls overTrainListener.toOver(0) and then finishes the Ready game activity.
 */
package com.sellelia.focusapp.train.view.activity;

class ReadyOverFailTask implements Runnable {
    final KechengReadyGameBoxActivity host;

    ReadyOverFailTask(KechengReadyGameBoxActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        host.overTrainListener.toOver(0);
        host.finish();
    }
}
