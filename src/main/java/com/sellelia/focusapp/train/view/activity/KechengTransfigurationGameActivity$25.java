package com.sellelia.focusapp.train.view.activity;

/**
 * Ends training with code 1 and closes the activity.
 */
class KechengTransfigurationGameActivity$25 implements Runnable {
    final KechengTransfigurationGameActivity outer;

    KechengTransfigurationGameActivity$25(KechengTransfigurationGameActivity this$0) {
      this.outer = this$0;
    }

    public void run() {
      this.outer.overTrainListener.toOver(1);
      this.outer.finish();
    }
  }
