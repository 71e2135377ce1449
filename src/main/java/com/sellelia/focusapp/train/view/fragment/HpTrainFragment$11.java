package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.databinding.FragmentHpTrainBinding;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;

/**
 * Runnable that hides the loading view and shows the message passed in at construction as a toast.
 */
class HpTrainFragment$11 implements Runnable {
    final HpTrainFragment this$0;
    final String val$message;

    HpTrainFragment$11(HpTrainFragment hpTrainFragment, String str) {
        this.this$0 = hpTrainFragment;
        this.val$message = str;
    }

    public void run() {
        ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).loadView.setVisibility(8);
        MyToast.showModelToast(this.this$0.getActivity(), this.val$message);
    }
}
