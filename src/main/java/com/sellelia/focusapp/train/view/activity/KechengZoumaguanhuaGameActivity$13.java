/*
 * Runnable that disables the start button, hides the background image and opens a no-data dialog
 * stored in the activity's noDataDialog field, then posts a ten-second check on the start button.
 * The dialog's back button closes the ring, disconnects it through the webview, dismisses the
 * dialog and ends the game. The delayed check shows the dialog again after disconnecting when the
 * current ring's name maps to false.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;

class KechengZoumaguanhuaGameActivity$13 implements Runnable {
    final KechengZoumaguanhuaGameActivity outer;

    KechengZoumaguanhuaGameActivity$13(KechengZoumaguanhuaGameActivity outer) {
      this.outer = outer;
    }

    public void run() {
      this.outer.dataBindingUtil.startGame.setClickable(false);
      this.outer.dataBindingUtil.startGame.setEnabled(false);
      
      this.outer.dataBindingUtil.imageBg.setVisibility(View.GONE);
      
      this.outer.noDataDialog = MyDialog.showDataCatchDialog(this.outer, R.layout.nodata_dialog, false);
      
      TextView backBtn = (TextView)this.outer.noDataDialog.findViewById(R.id.back_btn);
      
      backBtn.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              RingOperator.closeRing();
              RingOperator.disconnectRing(outer.dataBindingUtil.webview);
              
              outer.disMissNodataDialog();
              
              // The first argument is the constant 0 here, whatever answers were given before the
              // dialog appeared.
              outer.overGameHttp(0, true, 0);
            }
          });
      Log.i("KechengFireGameActivity", "showNodataDialog: 开始游戏");
      // after 10 seconds, disconnect and show the dialog again if the ring has sent no data
      this.outer.dataBindingUtil.startGame.postDelayed(new Runnable()
          {
            public void run()
            {
              if (RingOperator.getRing_Device() != null)
              {
                Log.i("KechengFireGameActivity", "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                // On a false entry the code sets isManual, writes false back for that name, closes
                // and then disconnects the ring, and calls showNodataDialog again. A null device
                // only logs.
                if (!RingOperator.getDataByMap(RingOperator.getRing_Device().getName()))
                {
                  outer.isManual = true;
                  RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                  RingOperator.closeRing();
                  RingOperator.disconnectRing(outer.dataBindingUtil.webview);
                  outer.showNodataDialog();
                }
              }
              else
              {
                Log.i("KechengFireGameActivity", "showNodataDialog: 空");
              }
            }
          }, 10000L);
    }
  }
