/*
 * Back-button handler for the Fuyao no-data dialog: it closes and disconnects the device through
 * RingOperator, dismisses the dialog, then ends the game through overGameHttp.
 */
package com.sellelia.focusapp.train.view.activity;

import android.view.View;
import android.widget.TextView;

import com.sellelia.focusapp.utils.ble.RingOperator;

class FuyaoNodataBackListener implements View.OnClickListener {
    final FuyaoShowNodataDialogTask owner;
    final TextView backBtn;

    FuyaoNodataBackListener(FuyaoShowNodataDialogTask task, TextView btn) {
        owner = task;
        backBtn = btn;
    }

    @Override
    public void onClick(View v) {
        RingOperator.closeRing();
        // The clicked back button is the view handed to disconnectRing.
        RingOperator.disconnectRing(backBtn);
        owner.host.disMissNodataDialog();
        owner.host.overGameHttp(0, true, 0);
    }
}
