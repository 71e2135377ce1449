/*
 * Builds and shows a non-cancelable reward dialog for OfflineDetailConcentrationActivity1 from
 * values fixed at construction. The icon and the coefficient line depend on RingOperator.isBaby,
 * and the task bonus depends on the activity's courseType. The to_report button gets
 * RewardDialogToReportListener1, and the finish button gets RewardDialogFinishListener1. Both
 * listeners read this runnable's fields, so it is passed to them.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

class RewardDialogRunnable1 implements Runnable {

    final OfflineDetailConcentrationActivity1 activity;

    final String quarts;
    /**
     * Displayed only when RingOperator.isBaby is true.
     */
    final String ratio;
    /**
     * Displayed in place of ratio when isBaby is false.
     */
    final String wisdomRatio;
    final String words;
    /**
     * Not displayed; it is only forwarded to jumpReportActivity when the report button is clicked.
     */
    final int complete;

    RewardDialogRunnable1(OfflineDetailConcentrationActivity1 activity, String quarts, String ratio, String wisdomRatio, String words, int complete) {
        this.activity = activity;
        this.quarts = quarts;
        this.ratio = ratio;
        this.wisdomRatio = wisdomRatio;
        this.words = words;
        this.complete = complete;
    }

    @Override
    public void run() {
        Dialog dialog1 = MyDialog.nonCancelDialog(activity, R.layout.dialog_add_znxs);
        dialog1.show();
        ImageView image_type = dialog1.findViewById(R.id.image_type);
        if (RingOperator.isBaby) {
            image_type.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.xishu));
        } else {
            image_type.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.flower));
        }
        TextView renwu_add = dialog1.findViewById(R.id.renwu_add);
        // courseType 3 shows a task reward of +10, and every other value shows +5.
        if (activity.courseType == 3) {
            Log.i("OfflineDetailConcentrat", "getComplete: +10");
            renwu_add.setText("任务奖励+10");
        } else {
            Log.i("OfflineDetailConcentrat", "getComplete: +5");
            renwu_add.setText("任务奖励+5");
        }
        renwu_add.setVisibility(View.VISIBLE);
        TextView quarts_view = dialog1.findViewById(R.id.quarts);
        Log.i("OfflineDetailConcentrat", "getComplete: 专注晶矿+" + quarts);
        // The crystal count is shown exactly as passed in, with no parsing or formatting.
        quarts_view.setText("专注晶矿+" + quarts);
        TextView ratio_view = dialog1.findViewById(R.id.ratio);
        if (RingOperator.isBaby) {
            ratio_view.setText("智脑系数+" + ratio);
        } else {
            ratio_view.setText("精智系数+" + wisdomRatio);
        }
        TextView words_view = dialog1.findViewById(R.id.words);
        words_view.setText(words + "");
        Button to_report = dialog1.findViewById(R.id.to_report);
        to_report.setOnClickListener(new RewardDialogToReportListener1(this, dialog1));
        Button finish = dialog1.findViewById(R.id.finish);
        finish.setOnClickListener(new RewardDialogFinishListener1(this, dialog1));
    }
}
