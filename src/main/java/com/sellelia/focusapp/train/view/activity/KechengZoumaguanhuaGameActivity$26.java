/*
 * Runnable that passes 1 to overTrainListener.toOver and then finishes the activity, notifying the
 * listener first.
 */
package com.sellelia.focusapp.train.view.activity;

class KechengZoumaguanhuaGameActivity$26 implements Runnable {
    final KechengZoumaguanhuaGameActivity outer;

    KechengZoumaguanhuaGameActivity$26(KechengZoumaguanhuaGameActivity outer) {
      this.outer = outer;
    }

    public void run() {
      this.outer.overTrainListener.toOver(1);
      this.outer.finish();
    }
  }
