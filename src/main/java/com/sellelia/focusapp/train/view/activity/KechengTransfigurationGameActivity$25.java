/*
 * Runnable that calls overTrainListener.toOver(1) and then finishes the activity, so the listener
 * is told before the activity closes.
 */
package com.sellelia.focusapp.train.view.activity;

class KechengTransfigurationGameActivity$25 implements Runnable {
    final KechengTransfigurationGameActivity outer;

    KechengTransfigurationGameActivity$25(KechengTransfigurationGameActivity outer) {
      this.outer = outer;
    }

    public void run() {
      this.outer.overTrainListener.toOver(1);
      this.outer.finish();
    }
  }
