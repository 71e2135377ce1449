/*
 * Builds and shows the reward dialog of OfflineDetailConcentrationActivity when run. The values to
 * display and the complete flag are captured at construction, and run picks the icon and labels
 * from RingOperator.isBaby and the activity's courseType. The dialog's report button passes
 * complete on to jumpReportActivity, while its finish button closes the activity, and both dismiss
 * the dialog first. Because run creates and updates views, it has to be posted to the UI thread.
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

// 封装弹窗操作
class RewardDialogRunnable implements Runnable {
    private static final String TAG = "OfflineDetailConcentrat";

    final OfflineDetailConcentrationActivity outerActivity;

    final String quarts;
    final String ratio;
    final String wisdomRatio;
    final String words;
    final int complete;

    RewardDialogRunnable(OfflineDetailConcentrationActivity outerActivity, // 外部BaseActivity的子类, 即OfflineDetailConcentrationActivity
                         String quarts, String ratio, String wisdomRatio, String words, int complete) {
        this.outerActivity = outerActivity;
        this.quarts = quarts;
        this.ratio = ratio;
        this.wisdomRatio = wisdomRatio;
        this.words = words;
        this.complete = complete;
    }

    @Override
    public void run() {
        final Dialog dialog = MyDialog.nonCancelDialog(outerActivity, R.layout.dialog_add_znxs);
        dialog.show();

        ImageView imageView = dialog.findViewById(R.id.image_type);
        // The flower drawable is shown when isBaby is false, and the xishu drawable when it is
        // true.
        if (!RingOperator.isBaby) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(outerActivity.getResources(), R.drawable.flower));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(outerActivity.getResources(), R.drawable.xishu));
        }

        TextView renwu_add = dialog.findViewById(R.id.renwu_add); // 任务奖励
        // The task reward text is fixed, +10 for courseType 3 and +5 for any other course type; no
        // constructor value feeds it.
        if (outerActivity.courseType == 3) {
            Log.i(TAG, "getComplete: +10");
            renwu_add.setText("任务奖励+10");
        } else {
            Log.i(TAG, "getComplete: +5");
            renwu_add.setText("任务奖励+5");
        }
        renwu_add.setVisibility(View.VISIBLE);

        TextView quartsTextView = dialog.findViewById(R.id.quarts); // 专注晶矿
        Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
        quartsTextView.setText("专注晶矿+" + quarts);

        TextView ratioTextView = dialog.findViewById(R.id.ratio); // 精智系数或成长积分
        // Only one of ratio and wisdomRatio is shown, chosen by isBaby, and the other is ignored.
        if (RingOperator.isBaby) {
            ratioTextView.setText("成长积分+" + ratio);
        } else {
            ratioTextView.setText("精智系数+" + wisdomRatio);
        }

        TextView wordsTextView = dialog.findViewById(R.id.words); // 鼓励语
        // Appending to "" shows the text "null" when words is null.
        wordsTextView.setText("" + words);

        Button to_report = dialog.findViewById(R.id.to_report); // 查看报告
        to_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The first argument is always 1 here, and complete is the value given at
                // construction.
                outerActivity.jumpReportActivity(1, complete);
            }
        });

        Button finish = dialog.findViewById(R.id.finish); // 完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                outerActivity.finish();
            }
        });
    }
}
