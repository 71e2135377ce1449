/*
 * Runnable that builds the end-of-game reward dialog for KechengFuyaozhishangGameActivity. It
 * shows a non-cancellable dialog inflated from dialog_add_znxs, picks the header image from
 * RingOperator.isBaby, fills the reward labels from the three strings it was given, and attaches
 * the report and finish listeners. The strings and completion code are final fields, so the
 * listeners created in run can read them later through their owner reference. Because run changes
 * views, it has to execute on the Android main thread.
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

class FuyaoCompleteDialogTask implements Runnable {
    /**
     * Supplies the context and resources here; both button listeners later reach the activity
     * again through owner.host.
     */
    final KechengFuyaozhishangGameActivity host;
    final String quarts;
    final String ratio;
    final String words;
    /**
     * Stored only so the report listener can pass it unchanged to jumpReportActivity.
     */
    final int complete;

    FuyaoCompleteDialogTask(KechengFuyaozhishangGameActivity activity, String quarts, String ratio, String words, int complete) {
        this.host = activity;
        this.quarts = quarts;
        this.ratio = ratio;
        this.words = words;
        this.complete = complete;
    }

    @Override
    public void run() {
        Dialog dialog = MyDialog.nonCancelDialog(host, R.layout.dialog_add_znxs);
        // The dialog is shown first, and its child views are then looked up and filled while it is
        // already on screen.
        dialog.show();
        ImageView hxnum_img = (ImageView) dialog.findViewById(R.id.image_type);
        // isBaby chooses the xishu drawable, otherwise flower; each run decodes a new bitmap from
        // the host's resources.
        if (!RingOperator.isBaby) {
            hxnum_img.setImageBitmap(BitmapFactory.decodeResource(host.getResources(), R.drawable.flower));
        } else {
            hxnum_img.setImageBitmap(BitmapFactory.decodeResource(host.getResources(), R.drawable.xishu));
        }
        TextView renwu_add = (TextView) dialog.findViewById(R.id.renwu_add);
        renwu_add.setText("任务奖励+5");
        // Forced visible here whatever visibility the layout gives this label.
        renwu_add.setVisibility(View.VISIBLE);
        TextView quartsView = (TextView) dialog.findViewById(R.id.quarts);
        Log.i("KechengFireGameActivity", "getComplete: 专注晶矿+" + quarts);
        quartsView.setText("专注晶矿+" + quarts);
        TextView ratioView = (TextView) dialog.findViewById(R.id.ratio);
        ratioView.setText("成长积分+" + ratio);
        TextView wordsView = (TextView) dialog.findViewById(R.id.words);
        // Concatenating with the empty string turns a null words into the text "null" instead of
        // throwing.
        wordsView.setText("" + words);
        ((Button) dialog.findViewById(R.id.to_report)).setOnClickListener(new FuyaoCompleteReportListener(this, dialog));
        ((Button) dialog.findViewById(R.id.finish)).setOnClickListener(new FuyaoCompleteFinishListener(this, dialog));
    }
}
