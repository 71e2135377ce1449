/*
 * Runnable that calls overTrainListener.toOver(0) and then finishes the activity; it differs from
 * the toOver(1) runnable only in that argument.
 */
package com.sellelia.focusapp.train.view.activity;

class KechengTransfigurationGameActivity$26 implements Runnable {
    final KechengTransfigurationGameActivity outer;

    KechengTransfigurationGameActivity$26(KechengTransfigurationGameActivity outer) {
      this.outer = outer;
    }

    public void run() {
      this.outer.overTrainListener.toOver(0);
      this.outer.finish();
    }
  }
