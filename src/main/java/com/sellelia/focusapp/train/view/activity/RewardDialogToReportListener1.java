/*
 * RewardDialogRunnable1 attaches this listener to the to_report button. On click it closes the
 * dialog and opens the report through jumpReportActivity, passing 1 and the stored complete value.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.view.View;

class RewardDialogToReportListener1 implements View.OnClickListener {

    final RewardDialogRunnable1 runnable;
    final Dialog dialog;

    RewardDialogToReportListener1(RewardDialogRunnable1 runnable, Dialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        runnable.activity.jumpReportActivity(1,runnable.complete);
    }
}
