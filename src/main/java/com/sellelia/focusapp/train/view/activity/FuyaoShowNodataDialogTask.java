/*
 * Runnable that puts the Fuyao game screen into its no-data state. It disables the start button,
 * hides the background image, opens the data-catch dialog, wires that dialog's back button, and
 * schedules FuyaoNodataTimeoutTask ten seconds later.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

class FuyaoShowNodataDialogTask implements Runnable {
    final KechengFuyaozhishangGameActivity host;

    FuyaoShowNodataDialogTask(KechengFuyaozhishangGameActivity activity) {
        host = activity;
    }

    @Override
    public void run() {
        // Turning off both clickable and enabled stops the start button from reacting while the
        // dialog is up.
        host.dataBindingUtil.startGame.setClickable(false);
        host.dataBindingUtil.startGame.setEnabled(false);
        host.dataBindingUtil.imageBg.setVisibility(View.GONE);
        // Kept on the host so the host can reach the dialog later.
        host.noDataDialog = MyDialog.showDataCatchDialog(host, R.layout.nodata_dialog, false);
        TextView backBtn = host.noDataDialog.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new FuyaoNodataBackListener(this, backBtn));
        Log.i("KechengFireGameActivity", "showNodataDialog: 开始游戏");
        // postDelayed runs the check on startGame's handler after 10000 ms, which is ten seconds.
        host.dataBindingUtil.startGame.postDelayed(new FuyaoNodataTimeoutTask(this), 10000);
    }
}
