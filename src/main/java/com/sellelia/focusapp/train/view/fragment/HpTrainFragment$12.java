package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.databinding.FragmentHpTrainBinding;

/**
 * Clears okGetTrain so that HpTrainFragment$47 will call getTrain again.
 */
class HpTrainFragment$12 implements Runnable {
    final HpTrainFragment this$0;

    HpTrainFragment$12(HpTrainFragment hpTrainFragment) {
        this.this$0 = hpTrainFragment;
    }

    public void run() {
        // Resetting the flag here is what re-enables the retry path in HpTrainFragment$47.
        this.this$0.okGetTrain = false;
        ((FragmentHpTrainBinding) this.this$0.dataBindingUtil).loadView.setVisibility(8);
    }
}
