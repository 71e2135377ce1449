/*
 * Runnable that hides the fragment's loading view, then shows the given message as a toast in the
 * fragment's activity.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.view.View;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class HideLoadingAndShowMessageRunnable implements Runnable {
  final HpTrainFragment2 fragment;
  final String message;

  HideLoadingAndShowMessageRunnable(HpTrainFragment2 fragment, String s) {
    this.fragment = fragment;
    message = s;
  }

  public void run() {
    // The loading view is hidden before the toast is shown.
    fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
    MyToast.showModelToast(fragment.getActivity(), message);
  }
}
