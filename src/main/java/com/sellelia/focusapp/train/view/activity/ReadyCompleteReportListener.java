/*
 * Report-button handler for the Ready reward dialog. It dismisses, refreshes and closes the socket
 * as the finish button does, then moves on to the report screen.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.view.View;

class ReadyCompleteReportListener implements View.OnClickListener {
    final ReadyCompleteDialogTask owner;
    final Dialog dialog;

    ReadyCompleteReportListener(ReadyCompleteDialogTask task, Dialog dialog) {
        owner = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.host.toFreshListener.toFresh(true);
        owner.host.serverUtil.closeSocket(owner.host);
        // Sends 1 with the captured completion code; the host is not finished here.
        owner.host.jumpReportActivity(1, owner.complete);
    }
}
