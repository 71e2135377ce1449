/*
 * Closes and disconnects the ring, dismisses the no-data dialog and reports the game result as a
 * percentage of right answers over the host's count.
 */
package com.sellelia.focusapp.train.view.activity;

import android.view.View;
import android.widget.TextView;

import com.sellelia.focusapp.utils.ble.RingOperator;

class BackClickListener implements View.OnClickListener {
    final NoDataDialogRunnable owner;
    final TextView backButton;

    BackClickListener(NoDataDialogRunnable o, TextView backButton) {
        owner = o;
        this.backButton = backButton;
    }

    @Override
    public void onClick(View v) {
        RingOperator.closeRing();
        RingOperator.disconnectRing(backButton);
        owner.host.disMissNodataDialog();
        if (owner.host.count == 0) {
            owner.host.count = 1;
        }
        // Integer math truncates, so right 3 and count 7 give 300/7 = 42; a zero count was raised
        // to 1 first to avoid dividing by zero.
        int percent =  100*owner.host.right/(owner.host.count);
        owner.host.overGameHttp(percent,0);
    }
}
