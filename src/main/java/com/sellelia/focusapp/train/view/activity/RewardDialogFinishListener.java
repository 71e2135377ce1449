/*
 * Click listener that dismisses the given dialog and then finishes the activity held in the
 * RewardDialogRunnable's outerActivity field.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.view.View;

class RewardDialogFinishListener implements View.OnClickListener {

    final RewardDialogRunnable runnable;
    final Dialog dialog;

    RewardDialogFinishListener(RewardDialogRunnable runnable, Dialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        runnable.outerActivity.finish();
    }
}
