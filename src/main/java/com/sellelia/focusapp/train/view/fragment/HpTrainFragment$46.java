/*
 * Shows the captured message as a toast on the fragment's activity and leaves the loading view
 * alone, unlike the otherwise similar HpTrainFragment$11.
 */
package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

class HpTrainFragment$46 implements Runnable {
    final HpTrainFragment fragment;
    final String message;

    HpTrainFragment$46(HpTrainFragment hpTrainFragment, String message) {
        this.fragment = hpTrainFragment;
        this.message = message;
    }

    public void run() {
        MyToast.showModelToast(this.fragment.getActivity(), this.message);
    }
}
