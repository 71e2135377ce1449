/*
 * Runnable that shows the given message in the model toast over the fragment's activity and
 * touches no other view.
 */
package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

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
