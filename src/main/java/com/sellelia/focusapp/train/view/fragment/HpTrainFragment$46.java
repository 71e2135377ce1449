package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

/**
 * Shows the captured message as a toast without touching the loading view.
 */
class HpTrainFragment$46 implements Runnable {
    final HpTrainFragment this$0;
    final String val$message;

    HpTrainFragment$46(HpTrainFragment hpTrainFragment, String str) {
        this.this$0 = hpTrainFragment;
        this.val$message = str;
    }

    public void run() {
        MyToast.showModelToast(this.this$0.getActivity(), this.val$message);
    }
}
