package com.sellelia.focusapp.train.view.activity;

import android.graphics.Color;
import android.view.Window;

import com.sellelia.focusapp.databinding.ActivityRecordListBinding;

class TrainRecordActivity$5 implements Runnable {
    final TrainRecordActivity activity;

    TrainRecordActivity$5(TrainRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Window window = this.activity.getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving dark icons on the white status bar.
        window.getDecorView().setSystemUiVisibility(8192);
        ((ActivityRecordListBinding)this.activity.dataBindingUtil).recordRoot.setVisibility(8);
        ((ActivityRecordListBinding)this.activity.dataBindingUtil).nodataRecordRoot.setVisibility(0);
    }
}
