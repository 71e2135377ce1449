package com.sellelia.focusapp.train.view.fragment;

/**
 * Re-runs the fragment's train request when posted.
 */
class ReloadTrainRunnable implements Runnable {
  final HpTrainFragment2 fragment;

  ReloadTrainRunnable(HpTrainFragment2 fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.getTrain();
  }
}
