/*
 * Runnable that builds and shows the training result dialog. It fills the dialog's icon and reward
 * lines from the values captured at construction and from the shared RingOperator.isBaby flag.
 * Because it creates a dialog and touches its views, it has to run on the UI thread. Its two
 * buttons get listeners that share the same dialog: one dismisses it and opens the report, and the
 * other dismisses it and finishes the activity.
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

class TrainDetailConcentratiorActivity$23 implements Runnable {
    final TrainDetailConcentratiorActivity activity;

    final String quarts;

    final String ratio;

    final String wisdomRatio;

    final String words;

    final int complete;

    TrainDetailConcentratiorActivity$23(TrainDetailConcentratiorActivity activity, String quarts, String ratio, String wisdomRatio, String words, int complete) {
        this.activity = activity;
        this.quarts = quarts;
        this.ratio = ratio;
        this.wisdomRatio = wisdomRatio;
        this.words = words;
        this.complete = complete;
    }

    public void run() {
        Dialog dialogCurr = MyDialog.nonCancelDialog(this.activity, R.layout.dialog_add_znxs);
        dialogCurr.show();
        ImageView imageView = dialogCurr.findViewById(R.id.image_type);
        // The isBaby flag chooses the icon here. Further down it also chooses which score line
        // appears.
        if (!RingOperator.isBaby) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.flower));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.xishu));
        }
        TextView add1 = dialogCurr.findViewById(R.id.renwu_add);
        // Course type 3 earns a task reward of +10, and any other course type shows +5.
        if (this.activity.courseType == 3) {
            Log.i("TrainDetailConcentratio", "getComplete: +10");
            add1.setText("任务奖励+10");
        } else {
            Log.i("TrainDetailConcentratio", "getComplete: +5");
            add1.setText("任务奖励+5");
        }
        // The layout may hide this label by default.
        add1.setVisibility(View.VISIBLE);
        TextView quartsText = dialogCurr.findViewById(R.id.quarts);
        Log.i("TrainDetailConcentratio", "getComplete: 专注晶矿+" + this.quarts);
        quartsText.setText("专注晶矿+" + this.quarts);
        TextView ratioText = dialogCurr.findViewById(R.id.ratio);
        // Only one of ratio and wisdomRatio is displayed, chosen by the same isBaby flag as the
        // icon: ratio as growth points, or wisdomRatio as the wisdom coefficient.
        if (RingOperator.isBaby) {
            ratioText.setText("成长积分+" + this.ratio);
        } else {
            ratioText.setText("精智系数+" + this.wisdomRatio);
        }
        TextView wordsText = dialogCurr.findViewById(R.id.words);
        // Appending an empty string makes a null words value display as the text "null" instead of
        // passing null to setText.
        wordsText.setText(this.words + "");
        Button reportButton = dialogCurr.findViewById(R.id.to_report);
        // Both listeners hold this runnable so they can reach the activity, and the report
        // listener can also read the complete value.
        reportButton.setOnClickListener(new TrainDetailConcentratiorActivity$23$1(this, dialogCurr));
        Button finishButton = dialogCurr.findViewById(R.id.finish);
        finishButton.setOnClickListener(new TrainDetailConcentratiorActivity$23$2(this, dialogCurr));
    }
}
