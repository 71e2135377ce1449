/*
 * Passes RingOperator.upgradeInfoDTO to firmUpgradeStatus; the static field is read when run
 * executes, not when the runnable is created.
 */
package com.sellelia.focusapp.train.view.fragment;

import com.sellelia.focusapp.utils.ble.RingOperator;

// 戒指升级状态回调判断
class HpTrainFragment$56 implements Runnable {
    final HpTrainFragment fragment;

    HpTrainFragment$56(HpTrainFragment hpTrainFragment) {
        this.fragment = hpTrainFragment;
    }

    public void run() {
        this.fragment.firmUpgradeStatus(RingOperator.upgradeInfoDTO);
    }
}
