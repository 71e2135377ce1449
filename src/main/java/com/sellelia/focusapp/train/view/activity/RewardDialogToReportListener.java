/*
 * Click listener that dismisses the given dialog, then calls jumpReportActivity on the runnable's
 * outerActivity with 1 and the runnable's complete value.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.view.View;

class RewardDialogToReportListener implements View.OnClickListener {

    final RewardDialogRunnable runnable;
    final Dialog dialog;

    RewardDialogToReportListener(RewardDialogRunnable runnable, Dialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        runnable.outerActivity.jumpReportActivity(1,runnable.complete);
    }
}
