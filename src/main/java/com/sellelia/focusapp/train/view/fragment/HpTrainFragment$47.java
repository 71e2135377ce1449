package com.sellelia.focusapp.train.view.fragment;

class HpTrainFragment$47 implements Runnable {
    final HpTrainFragment this$0;

    HpTrainFragment$47(HpTrainFragment hpTrainFragment) {
        this.this$0 = hpTrainFragment;
    }

    /**
     * Calls getTrain only while okGetTrain is false, which avoids a duplicate request.
     */
    public void run() {
        if (!this.this$0.okGetTrain) {
            this.this$0.getTrain();
        }
    }
}
