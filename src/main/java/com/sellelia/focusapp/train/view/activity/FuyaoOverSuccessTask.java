/*
 * Runnable that calls overTrainListener.toOver(1) and then finishes the Fuyao game activity.
 */
package com.sellelia.focusapp.train.view.activity;

class FuyaoOverSuccessTask implements Runnable {
    final KechengFuyaozhishangGameActivity host;

    FuyaoOverSuccessTask(KechengFuyaozhishangGameActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        host.overTrainListener.toOver(1);
        host.finish();
    }
}
