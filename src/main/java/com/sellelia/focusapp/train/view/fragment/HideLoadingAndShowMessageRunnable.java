package com.sellelia.focusapp.Train.View.Fragment;

import android.view.View;

import com.sellelia.focusapp.Utils.Comm.ViewShared.MyToast;

/**
 * Ends a load that failed with a server message: hides the spinner, then shows the text.
 */
class HideLoadingAndShowMessageRunnable implements Runnable {
  final HpTrainFragment2 fragment;
  final String message;

  HideLoadingAndShowMessageRunnable(HpTrainFragment2 fragment, String s) {
    this.fragment = fragment;
    message = s;
  }

  public void run() {
    fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
    MyToast.showModelToast(fragment.getActivity(), message);
  }
}
