package com.sellelia.focusapp.Train.View.Fragment;

import android.view.View;

import com.sellelia.focusapp.Utils.Comm.ViewShared.MyToast;

/**
 * Network failure: shows a fixed toast and hides the loading view.
 */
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
