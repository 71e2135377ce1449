/*
 * Runs as a Runnable that builds, shows and fills a reward dialog on the given activity from the
 * values captured at construction. RingOperator.isBaby picks the picture and which ratio line
 * appears, and activity.courseType picks the task reward text. Each of the two buttons dismisses
 * the dialog and then either opens the report screen or finishes the activity.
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

class CompleteDialogTask implements Runnable{
    private static final String TAG = "OfflineDetailConcentrat";
    final OfflineDetailConcentrationActivity1 activity;
    final String quarts;
    final String ratio;
    final String wisdomRatio;
    final String words;
    final int complete;
    CompleteDialogTask(OfflineDetailConcentrationActivity1 activity,String quarts,String ratio,String wisdomRatio,String words,int complete){
        this.activity = activity;
        this.quarts = quarts;
        this.ratio = ratio;
        this.wisdomRatio = wisdomRatio;
        this.words = words;
        this.complete = complete;
    }

    @Override
    public void run() {
        // The dialog is shown before its views are looked up and filled.
        final Dialog dialog = MyDialog.nonCancelDialog(activity,R.layout.dialog_add_znxs);
        dialog.show();
        ImageView iv = dialog.findViewById(R.id.image_type);
        // The same isBaby flag is read again below to choose the ratio line, with the branches in
        // opposite order, so the flower picture goes with the wisdom ratio and the xishu picture
        // with the growth points.
        if(!RingOperator.isBaby){
            iv.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),R.drawable.flower));
        }
        else{
            iv.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),R.drawable.xishu));
        }
        TextView renwu = dialog.findViewById(R.id.renwu_add);
        // Only a courseType of exactly 3 gives the +10 reward; any other value gives +5.
        if(activity.courseType==3){
            Log.i(TAG, "getComplete: +10");
            renwu.setText("任务奖励+10");
        }
        else{
            Log.i(TAG, "getComplete: +5");
            renwu.setText("任务奖励+5");
        }
        renwu.setVisibility(View.VISIBLE);

        TextView quartss = dialog.findViewById(R.id.quarts);
        Log.i(TAG, "getComplete: 专注晶矿+"+quarts);
        quartss.setText("专注晶矿+"+quarts);
        TextView ratioText = dialog.findViewById(R.id.ratio);
        if(RingOperator.isBaby){
            ratioText.setText("成长积分+"+ratio);
        }
        else{
            ratioText.setText("精智系数+"+wisdomRatio);
        }

        TextView wordss = dialog.findViewById(R.id.words);
        // Concatenating with an empty string turns a null words into the text "null" instead of
        // throwing.
        wordss.setText(""+words);
        Button btn_report = dialog.findViewById(R.id.to_report);
        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before navigating away, so it is not left
                // attached to a finishing activity.
                dialog.dismiss();
                // The first argument to the report jump is fixed at 1, and the second is the
                // complete value handed to the constructor.
                activity.jumpReportActivity(1,complete);
            }
        });
        Button over = dialog.findViewById(R.id.finish);
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });


    }
}
