/*
 * Hides the outer activity's loading view, starts its timer and then plays its videoUrl through
 * startPlay; since it touches views, it has to run on the UI thread.
 */
package com.sellelia.focusapp.train.view.activity;

import android.view.View;

// 封装播放视频线程
class PlayVideoRunnable implements Runnable {
    final OfflineDetailConcentrationActivity outerActivity;

    PlayVideoRunnable(OfflineDetailConcentrationActivity outerActivity) { // 外部BaseActivity的子类, 即OfflineDetailConcentrationActivity
        this.outerActivity = outerActivity;
    }

    @Override
    public void run() {
        // 隐藏加载视图, 开始计时并播放视频
        outerActivity.dataBindingUtil.loadView.setVisibility(View.GONE);
        outerActivity.startTimer();
        outerActivity.startPlay(true, outerActivity.videoUrl, "");
    }
}
