/*
 * Runnable that marks an OfflineDetailConcentrationActivity1 as playing: it sets isPlay, hides
 * loadView, shows the track length as minutes and seconds when is_music is 1 and a mediaPlayer
 * exists, and finally starts the activity's timer. It works on the activity's views, so it belongs
 * on the main thread.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;
import android.view.View;

class PlaybackStartRunnable1 implements Runnable {

    final OfflineDetailConcentrationActivity1 activity;

    PlaybackStartRunnable1(OfflineDetailConcentrationActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isPlay = true;
        activity.dataBindingUtil.loadView.setVisibility(View.GONE);
        if (activity.is_music == 1 && activity.mediaPlayer != null) {
            // Milliseconds become whole seconds with the remainder dropped; 65999 ms gives 65 s,
            // so i = 5 and the label reads 1:05.
            int duration = activity.mediaPlayer.getDuration() / 1000;
            int i = duration % 60;
            if (i == 0) {
                Log.i("OfflineDetailConcentrat", "rund: 11:" + duration);
                activity.dataBindingUtil.duration.setText(duration / 60 + ": 00");
            } else if (i < 10) {
                Log.i("OfflineDetailConcentrat", "rund: 22:" + duration);
                // Seconds below 10 get a leading zero so that 1:05 does not read as 1:5.
                activity.dataBindingUtil.duration.setText(duration / 60 + ":0" + i);
            } else {
                Log.i("OfflineDetailConcentrat", "rund: 33:" + duration);
                activity.dataBindingUtil.duration.setText(duration / 60 + ":" + i);
            }
        }
        // Called after the label update in every case, including when no player is present.
        activity.startTimer();

    }
}
