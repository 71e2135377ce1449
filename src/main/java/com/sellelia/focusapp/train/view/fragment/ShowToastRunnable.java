package com.sellelia.focusapp.Train.View.Fragment;

import com.sellelia.focusapp.Utils.Comm.ViewShared.MyToast;

/**
 * Shows a server message on the main thread using the fragment's activity.
 */
class ShowToastRunnable implements Runnable {
    final HpTrainFragment fragment;
    final String message;

    ShowToastRunnable(HpTrainFragment f, String m) {
        fragment = f;
        message = m;
    }

    @Override
    public void run() {
        MyToast.showModelToast(fragment.getActivity(), message);
    }
}
