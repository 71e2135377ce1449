/*
 * Decides whether to show the app update dialog from values captured at construction: an upgrade
 * value of 1 passes status, size, remarks, version and link to updateAppDialog, and any other
 * value only logs.
 */
package com.sellelia.focusapp.train.view.fragment;

import android.util.Log;

class HpTrainFragment$53 implements Runnable {
    final HpTrainFragment fragment;
    final int status;
    final String remarks;
    final String size;
    final String link;
    final String version;
    final int upgrade;

    /**
     * The parameter order differs from the dialog call: upgrade comes first and is never
     * forwarded, then status, size, remarks, version and link.
     */
    HpTrainFragment$53(HpTrainFragment hpTrainFragment, int upgrade, int status, String size, String remarks, String version, String link) {
        this.fragment = hpTrainFragment;
        this.upgrade = upgrade;
        this.status = status;
        this.size = size;
        this.remarks = remarks;
        this.version = version;
        this.link = link;
    }

    public void run() {
        if (this.upgrade == 1) {
            this.fragment.updateAppDialog(this.status, this.size, this.remarks, this.version, this.link);
        } else {
            Log.i("HpTrainFragment", "getAppUpdateHttp: 没有升级版本");
        }
    }
}
