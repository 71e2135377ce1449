/*
 * Runnable that shows the given message as a toast in the fragment's activity, leaving the loading
 * view as it is.
 */
package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class ShowMessageRunnable implements Runnable {
  final HpTrainFragment2 fragment;
  final String message;

  ShowMessageRunnable(HpTrainFragment2 fragment, String s) {
    this.fragment = fragment;
    message = s;
  }

  public void run() {
    MyToast.showModelToast(fragment.getActivity(), message);
  }
}
