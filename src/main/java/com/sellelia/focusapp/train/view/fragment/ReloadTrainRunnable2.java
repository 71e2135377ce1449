/*
 * Runnable bound to one HpTrainFragment2 that calls the fragment's getTrain() again each time it
 * runs.
 */
package com.sellelia.focusapp.train.view.fragment;

class ReloadTrainRunnable2 implements Runnable {
  final HpTrainFragment2 fragment;

  ReloadTrainRunnable2(HpTrainFragment2 fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.getTrain();
  }
}
