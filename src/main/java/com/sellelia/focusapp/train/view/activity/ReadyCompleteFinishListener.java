/*
 * Finish-button handler for the Ready reward dialog: it dismisses the dialog, requests a refresh,
 * closes the host's socket, then finishes the activity.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.view.View;

class ReadyCompleteFinishListener implements View.OnClickListener {
    final ReadyCompleteDialogTask owner;
    final Dialog dialog;

    ReadyCompleteFinishListener(ReadyCompleteDialogTask task, Dialog dialog) {
        owner = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Both the refresh and the socket close happen before finish.
        owner.host.toFreshListener.toFresh(true);
        owner.host.serverUtil.closeSocket(owner.host);
        owner.host.finish();
    }
}
