/*
 * Runnable posted to the UI thread when the record list comes back empty. It makes the status bar
 * white and shows the no-data view in place of the list.
 */
package com.sellelia.focusapp.train.view.activity;

import android.graphics.Color;
import android.view.View;
import android.view.Window;


class TrainRecordActivity$5 implements Runnable {
    final TrainRecordActivity activity;

    TrainRecordActivity$5(TrainRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Window window = this.activity.getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        // Dark icons on the white status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.activity.dataBindingUtil.recordRoot.setVisibility(View.GONE);
        this.activity.dataBindingUtil.nodataRecordRoot.setVisibility(View.VISIBLE);
    }
}
