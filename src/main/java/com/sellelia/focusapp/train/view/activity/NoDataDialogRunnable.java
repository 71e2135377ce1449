/*
 * Disables the start button, hides the background image and shows the no-data dialog with its back
 * button wired to BackClickListener, then schedules NoDataCheckRunnable on the start button ten
 * seconds later.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

class NoDataDialogRunnable implements Runnable {
    final TransfigurationGameActivity host;

    NoDataDialogRunnable(TransfigurationGameActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Both calls keep the player from starting a game while the dialog is up.
        host.dataBindingUtil.startGame.setClickable(false);
        host.dataBindingUtil.startGame.setEnabled(false);
        host.dataBindingUtil.imageBg.setVisibility(View.GONE);
        host.noDataDialog = MyDialog.showDataCatchDialog(host, R.layout.nodata_dialog, false);
        TextView backButton = (TextView)host.noDataDialog.findViewById(R.id.back_btn);
        // The listener receives this runnable, through which it reaches the host.
        backButton.setOnClickListener(new BackClickListener(this, backButton));
        Log.i("TransfigurationGameActi", "showNodataDialog: 开始游戏");
        // 10秒后仍未收到脑机数据则提示
        host.dataBindingUtil.startGame.postDelayed(new NoDataCheckRunnable(this), 10000);
    }
}
