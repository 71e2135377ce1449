/*
 * Runnable that calls overTrainListener.toOver(0) and then finishes the Fuyao game activity.
 */
package com.sellelia.focusapp.train.view.activity;

class FuyaoOverFailTask implements Runnable {
    final KechengFuyaozhishangGameActivity host;

    FuyaoOverFailTask(KechengFuyaozhishangGameActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        host.overTrainListener.toOver(0);
        host.finish();
    }
}
