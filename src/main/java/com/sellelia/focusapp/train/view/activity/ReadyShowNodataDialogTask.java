/*
 * Runnable that switches the Ready game screen to its no-data state. It disables the start button
 * and gives it the shape_roundbtn_gad background, hides both image roots, opens the data-catch
 * dialog, wires its back button, and schedules ReadyNodataTimeoutTask for ten seconds later.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

class ReadyShowNodataDialogTask implements Runnable {
    final KechengReadyGameBoxActivity host;

    ReadyShowNodataDialogTask(KechengReadyGameBoxActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        host.dataBindingUtil.startGame.setClickable(false);
        host.dataBindingUtil.startGame.setEnabled(false);
        // The background changes along with the disabled state, so the button's look follows it.
        host.dataBindingUtil.startGame.setBackgroundResource(R.drawable.shape_roundbtn_gad);
        host.dataBindingUtil.imageFangRoot.setVisibility(View.GONE);
        host.dataBindingUtil.imageBianRoot.setVisibility(View.GONE);
        // Stored on the host so the host can reach and dismiss this dialog later.
        host.noDataDialog = MyDialog.showDataCatchDialog(host, R.layout.nodata_dialog, false);
        TextView backBtn = host.noDataDialog.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new ReadyNodataBackListener(this));
        Log.i("KechengReadyGameBoxActi", "showNodataDialog: 开始游戏");
        // The check runs on startGame's handler after 10000 ms, which is ten seconds.
        host.dataBindingUtil.startGame.postDelayed(new ReadyNodataTimeoutTask(this), 10000);
    }
}
