/*
 * Runnable bound to one HpTrainFragment2. When run, it first hides the fragment's loading view,
 * then starts BabyInitActivity with the updateBaby and back_finish extras both set to true.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.content.Intent;
import android.view.View;

import com.sellelia.focusapp.login.view.activity.BabyInitActivity;

class OpenBabyInitRunnable2 implements Runnable {
  final HpTrainFragment2 fragment;

  OpenBabyInitRunnable2(HpTrainFragment2 fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
    Intent toBabyInit = new Intent(fragment.getActivity(), BabyInitActivity.class);
    toBabyInit.putExtra("updateBaby", true);
    toBabyInit.putExtra("back_finish", true);
    fragment.startActivity(toBabyInit);
  }
}
