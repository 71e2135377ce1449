/*
 * Runnable for a failed request that shows a fixed network message in the model toast and then
 * hides the fragment's loading view.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.view.View;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class NetworkErrorToastRunnable implements Runnable {
    final HpTrainFragment fragment;

    NetworkErrorToastRunnable(HpTrainFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        MyToast.showModelToast(fragment.getActivity(), "请检查网络");
        fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
    }
}
