/*
 * Runnable that shows a fixed network-check toast and then hides the fragment's loading view, the
 * reverse order of the hide-and-message runnable.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.view.View;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class ShowNetworkErrorRunnable implements Runnable {
  final HpTrainFragment2 fragment;

  ShowNetworkErrorRunnable(HpTrainFragment2 fragment) {
    this.fragment = fragment;
  }

  public void run() {
    MyToast.showModelToast(fragment.getActivity(), "请检查网络");
    fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
  }
}
