/*
 * Runnable built from a fragment and a message that hides the fragment's loading view and then
 * shows the message in the model toast, so it has to run on the main thread.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.view.View;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class HideLoadingAndToastRunnable implements Runnable {
    final HpTrainFragment fragment;
    final String message;

    HideLoadingAndToastRunnable(HpTrainFragment f, String m) {
        fragment = f;
        message = m;
    }

    @Override
    public void run() {
        fragment.dataBindingUtil.loadView.setVisibility(View.GONE);
        MyToast.showModelToast(fragment.getActivity(), message);
    }
}
