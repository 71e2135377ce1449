/*
 * Runnable that locks the start button, hides the background image and opens a no-data dialog held
 * in the activity's noDataDialog field, then schedules a ten-second check on the ring. The
 * dialog's back button ends the game and reports the percentage of right answers. The delayed
 * check disconnects the ring and calls showNodataDialog again when the ring's device name maps to
 * false.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

class KechengTransfigurationGameActivity$13 implements Runnable {
    final KechengTransfigurationGameActivity outer;

    KechengTransfigurationGameActivity$13(KechengTransfigurationGameActivity outer) {
      this.outer = outer;
    }

    public void run() {
      
      // The start button is turned off both for clicks and in its enabled state while the dialog
      // is open.
      this.outer.dataBindingUtil.startGame.setClickable(false);
      this.outer.dataBindingUtil.startGame.setEnabled(false);
      
      this.outer.dataBindingUtil.imageBg.setVisibility(View.GONE);
      
      this.outer.noDataDialog = MyDialog.showDataCatchDialog(this.outer, R.layout.nodata_dialog, false);
      
      final TextView backBtn = (TextView)this.outer.noDataDialog.findViewById(R.id.back_btn);
      
      backBtn.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              RingOperator.closeRing();
              RingOperator.disconnectRing(backBtn);
              outer.disMissNodataDialog();
              // avoid dividing by zero when no question was answered
              if (outer.count == 0) {
                 outer.count = 1;
              }
              // Integer percentage, truncated: right 3 of count 4 gives 300 / 4 = 75, and right 2
              // of count 3 gives 200 / 3 = 66.
              int percent = outer.right * 100 / outer.count;
              outer.overGameHttp(percent, true, 0);
            }
          });
      Log.i("TransfigurationGameActi", "showNodataDialog: 开始游戏");
      // after 10 seconds, disconnect and show the dialog again if the ring has sent no data
      this.outer.dataBindingUtil.startGame.postDelayed(new Runnable()
          {
            public void run()
            {
              if (RingOperator.getRing_Device() != null)
              {
                Log.i("TransfigurationGameActi", "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                // On a false entry the code sets isManual, writes false back for that name, closes
                // the ring before disconnecting it, and then shows the dialog again.
                if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName()))
                {
                  outer.isManual = true;
                  RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                  RingOperator.closeRing();
                  RingOperator.disconnectRing(outer.dataBindingUtil.startGame);
                  outer.showNodataDialog();
                }
              }
              else
              {
                // With no current ring device, the check only logs and leaves the dialog and the
                // ring as they are.
                Log.i("TransfigurationGameActi", "showNodataDialog: 空");
              }
            }
          }, 10000L);
    }
  }
