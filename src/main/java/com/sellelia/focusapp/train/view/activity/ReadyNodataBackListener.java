/*
 * Back-button handler for the Ready no-data dialog: it closes and disconnects the device,
 * dismisses the dialog, then ends the game through overGameHttp.
 */
package com.sellelia.focusapp.train.view.activity;

import android.view.View;

import com.sellelia.focusapp.utils.ble.RingOperator;

class ReadyNodataBackListener implements View.OnClickListener {
    final ReadyShowNodataDialogTask owner;

    ReadyNodataBackListener(ReadyShowNodataDialogTask task) {
        owner = task;
    }

    @Override
    public void onClick(View v) {
        RingOperator.closeRing();
        // The host's start button, not the clicked view, is handed to disconnectRing.
        RingOperator.disconnectRing(owner.host.dataBindingUtil.startGame);
        owner.host.disMissNodataDialog();
        owner.host.overGameHttp(0, true, 0);
    }
}
