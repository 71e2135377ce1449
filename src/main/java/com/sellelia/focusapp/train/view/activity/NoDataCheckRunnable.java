/*
 * Runs once after a delay to check whether the connected ring has delivered data; if its map entry
 * is false, it marks the game as manual, closes and disconnects the ring, and shows the no-data
 * dialog on the host.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;

import com.sellelia.focusapp.utils.ble.RingOperator;

class NoDataCheckRunnable implements Runnable {
    final NoDataDialogRunnable owner;

    NoDataCheckRunnable(NoDataDialogRunnable o) {
        owner = o;
    }

    @Override
    public void run() {
        // With no ring device, the check only logs and changes nothing.
        if(RingOperator.getRing_Device()!=null) {
            Log.i("TransfigurationGameActi", "showNodataDialog: "+ RingOperator.getRing_Device().getName()+"__"+RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
            boolean dataByMap = RingOperator.getDataByMap(RingOperator.getRing_Device().getName());
            if(!dataByMap) {
                owner.host.isManual = true;
                RingOperator.setDataToMap(RingOperator.getRing_Device().getName() ,false);
                RingOperator.closeRing();
                RingOperator.disconnectRing(owner.host.dataBindingUtil.startGame);
                owner.host.showNodataDialog();
            }
        } else {
            Log.i("TransfigurationGameActi", "showNodataDialog: 空");
        }

    }
}
