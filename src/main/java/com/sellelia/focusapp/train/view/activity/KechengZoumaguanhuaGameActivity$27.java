/*
 * Runnable that passes 0 to overTrainListener.toOver and then finishes the activity, notifying the
 * listener first.
 */
package com.sellelia.focusapp.train.view.activity;

class KechengZoumaguanhuaGameActivity$27 implements Runnable {
    final KechengZoumaguanhuaGameActivity outer;

    KechengZoumaguanhuaGameActivity$27(KechengZoumaguanhuaGameActivity outer) {
      this.outer = outer;
    }

    public void run() {
      this.outer.overTrainListener.toOver(0);
      this.outer.finish();
    }
  }
