/*
 * Marks playback as started, hides the loading view, shows the track length as minutes and seconds
 * when music is enabled and a player exists, and then starts the activity's timer.
 */
package com.sellelia.focusapp.train.view.activity;

import android.util.Log;
import android.view.View;

class PlayStartTask implements Runnable{
    private static final String TAG = "OfflineDetailConcentrat";
    final OfflineDetailConcentrationActivity1 activity;
    PlayStartTask(OfflineDetailConcentrationActivity1 activity){
        this.activity =activity;
    }
    @Override
    public void run() {
        activity.isPlay = true;
        activity.dataBindingUtil.loadView.setVisibility(View.GONE);
        if(activity.is_music==1&&activity.mediaPlayer!=null){
            // total length in seconds, shown as minutes:seconds
            int minute = activity.mediaPlayer.getDuration()/1000;
            // For example, 125000 ms gives minute = 125 and second = 5, so the shown text is
            // "2:05".
            int second = minute%60;
            if(second==0){
                Log.i(TAG, "rund: 11:"+minute);
                activity.dataBindingUtil.duration.setText(""+minute/60+": "+"00");
            }
            else if(second<10){
                Log.i(TAG, "rund: 22:"+minute);
                activity.dataBindingUtil.duration.setText(""+minute/60+":0"+second);
            }
            else{
                Log.i(TAG, "rund: 33:"+minute);
                activity.dataBindingUtil.duration.setText(""+minute/60+":"+second);
            }
        }
        // The timer is started even when there is no music or no player.
        activity.startTimer();
    }
}
