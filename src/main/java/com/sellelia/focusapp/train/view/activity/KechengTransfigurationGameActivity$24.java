/*
 * Runnable that shows a non-cancellable reward dialog filled from the four values captured at
 * construction, and offers two ways out. The image depends on RingOperator.isBaby. The crystal and
 * points lines put fixed prefixes before quarts and ratio, and words is shown as given. Each
 * button dismisses the dialog, calls toFreshListener.toFresh(true) and closes the activity's
 * server socket. One then opens the report screen with complete, and the other finishes the
 * activity.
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

class KechengTransfigurationGameActivity$24 implements Runnable {
	final KechengTransfigurationGameActivity outer;
	final String quarts;
	final String ratio;
	final String words;
	/**
	 * Not shown in the dialog; it is passed unchanged as the second argument to jumpReportActivity
	 * when the report button is pressed.
	 */
	final int complete;
	KechengTransfigurationGameActivity$24(KechengTransfigurationGameActivity outer, String quarts, String ratio,
			String words, int complete) {
		this.outer = outer;
		this.quarts = quarts;
		this.ratio = ratio;
		this.words = words;
		this.complete = complete;
	}

	public void run() {
		final Dialog dialog = MyDialog.nonCancelDialog(outer, R.layout.dialog_add_znxs);
		
		dialog.show();
		
		ImageView imageType = (ImageView)dialog.findViewById(R.id.image_type);
		if (!RingOperator.isBaby) {
			imageType.setImageBitmap(BitmapFactory.decodeResource(outer.getResources(), R.drawable.flower));
		} else {
			imageType.setImageBitmap(BitmapFactory.decodeResource(outer.getResources(), R.drawable.xishu));
		} 
		TextView renwuAdd = (TextView)dialog.findViewById(R.id.renwu_add);
		// The task reward line is fixed text made visible here and does not depend on the
		// constructor values.
		renwuAdd.setText("任务奖励+5");
		renwuAdd.setVisibility(View.VISIBLE);
		
		TextView quartsView = (TextView)dialog.findViewById(R.id.quarts);
		Log.i("TransfigurationGameActi", "getComplete: 专注晶矿+" + this.quarts);
		quartsView.setText("专注晶矿+" + this.quarts);
		TextView ratio = (TextView)dialog.findViewById(R.id.ratio);
		ratio.setText("成长积分+" + this.ratio);
		TextView words = (TextView)dialog.findViewById(R.id.words);
		// Concatenating with an empty string turns a null words into the text "null" rather than
		// passing null to setText.
		words.setText(this.words + "");
		Button report = (Button)dialog.findViewById(R.id.to_report);
		report.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				dialog.dismiss();
				outer.toFreshListener.toFresh(true);
				outer.serverUtil.closeSocket(outer);
				
				outer.jumpReportActivity(1, complete);
			}
		});
		
		Button finish = (Button)dialog.findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				dialog.dismiss();
				outer.toFreshListener.toFresh(true);
				outer.serverUtil.closeSocket(outer);
				outer.finish();
			}
		});
	}
}
