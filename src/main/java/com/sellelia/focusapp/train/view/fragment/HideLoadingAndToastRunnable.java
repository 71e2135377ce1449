package com.sellelia.focusapp.Train.View.Fragment;

import android.view.View;

import com.sellelia.focusapp.Utils.Comm.ViewShared.MyToast;
import com.sellelia.focusapp.databinding.FragmentHpTrainBinding;

/**
 * Ends loading and shows the message; both must run on the main thread.
 */
class HideLoadingAndToastRunnable implements Runnable {
    final HpTrainFragment fragment;
    final String message;

    HideLoadingAndToastRunnable(HpTrainFragment f, String m) {
        fragment = f;
        message = m;
    }

    @Override
    public void run() {
        ((FragmentHpTrainBinding) fragment.dataBindingUtil).loadView.setVisibility(View.GONE);
        MyToast.showModelToast(fragment.getActivity(), message);
    }
}
