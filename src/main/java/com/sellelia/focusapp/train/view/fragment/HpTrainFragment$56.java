package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.utils.ble.RingOperator;

// 戒指升级状态回调判断
class HpTrainFragment$56 implements Runnable {
    final HpTrainFragment this$0;

    /**
     * Passes the shared RingOperator.upgradeInfoDTO to firmUpgradeStatus, so it reads whatever
     * value is current when this runs.
     */
    HpTrainFragment$56(HpTrainFragment hpTrainFragment) {
        this.this$0 = hpTrainFragment;
    }

    public void run() {
        this.this$0.firmUpgradeStatus(RingOperator.upgradeInfoDTO);
    }
}
