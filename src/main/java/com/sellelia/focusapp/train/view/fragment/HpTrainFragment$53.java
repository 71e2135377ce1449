package com.sellelia.focusapp.train.view.fragment;

import android.util.Log;

/**
 * Shows the update dialog only when upgrade equals 1. Any other value just logs that there is no
 * newer version.
 */
class HpTrainFragment$53 implements Runnable {
    final HpTrainFragment this$0;
    final int val$status;
    final String val$remarks;
    final String val$size;
    final String val$link;
    final String val$version;
    final int val$upgrade;

    /**
     * The constructor order is upgrade, status, size, remarks, version, link. The fields are
     * stored in that order, but updateAppDialog takes size before remarks.
     */
    HpTrainFragment$53(HpTrainFragment hpTrainFragment, int i, int i2, String str, String str2, String str3, String str4) {
        this.this$0 = hpTrainFragment;
        this.val$upgrade = i;
        this.val$status = i2;
        this.val$size = str;
        this.val$remarks = str2;
        this.val$version = str3;
        this.val$link = str4;
    }

    public void run() {
        if (this.val$upgrade == 1) {
            this.this$0.updateAppDialog(this.val$status, this.val$size, this.val$remarks, this.val$version, this.val$link);
        } else {
            Log.i("HpTrainFragment", "getAppUpdateHttp: 没有升级版本");
        }
    }
}
