/*
 * Click handler for the result dialog's finish button. It dismisses the dialog first, then
 * finishes the owning activity, so no report screen is opened.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.view.View;

class TrainDetailConcentratiorActivity$23$2 implements View.OnClickListener {
    final TrainDetailConcentratiorActivity$23 task;

    final Dialog dialog;

    TrainDetailConcentratiorActivity$23$2(TrainDetailConcentratiorActivity$23 task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        this.task.activity.finish();
    }
}
