/*
 * Click handler for the result dialog's report button. It closes the dialog, then asks the
 * activity to open the report, passing 1 and the completion value captured by its runnable.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.view.View;

class TrainDetailConcentratiorActivity$23$1 implements View.OnClickListener {
    final TrainDetailConcentratiorActivity$23 task;

    final Dialog dialog;

    TrainDetailConcentratiorActivity$23$1(TrainDetailConcentratiorActivity$23 task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        this.task.activity.jumpReportActivity(1, this.task.complete);
    }
}
