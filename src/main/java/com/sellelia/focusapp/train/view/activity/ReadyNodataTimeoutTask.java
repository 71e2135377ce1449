/*
 * Delayed check scheduled by ReadyShowNodataDialogTask. If a device exists and the map entry for
 * its name is still false, it sets isManual, writes false for that name again, closes and
 * disconnects the device, and shows the no-data dialog once more. If data has arrived, nothing
 * changes.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;

import com.sellelia.focusapp.utils.ble.RingOperator;

class ReadyNodataTimeoutTask implements Runnable {
    final ReadyShowNodataDialogTask owner;

    ReadyNodataTimeoutTask(ReadyShowNodataDialogTask task) {
        owner = task;
    }

    @Override
    public void run() {
        // Without a device there is no name to check, so only a log line is written.
        if (RingOperator.getRing_Device() != null) {
            Log.i("KechengReadyGameBoxActi", "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
            // The ring still has not delivered data: drop the connection and show the no-data dialog again
            if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())) {
                // The host sees isManual as true before the device is closed and disconnected.
                owner.host.isManual = true;
                RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                RingOperator.closeRing();
                RingOperator.disconnectRing(owner.host.dataBindingUtil.startGame);
                owner.host.showNodataDialog();
            }
        } else {
            Log.i("KechengReadyGameBoxActi", "showNodataDialog: 空");
        }
    }
}
