// Stand-in for GSYVideoPlayer's GSYVideoManager (library not served here): the one Android MediaPlayer that
// plays for the current StandardGSYVideoPlayer, with the play tag and position of what is playing.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

/**
 * Plays only through Android's MediaPlayer and caches nothing, while GSYVideoPlayer's manager runs
 * a pluggable player core, IJK by default.
 */
public class GSYVideoManager {
    private static final String TAG = "GSYVideoManager";
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private MediaPlayer mediaPlayer;
    private StandardGSYVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -1;
    private boolean needMute;
    private int bufferPercent;

    public static GSYVideoManager instance() { return INSTANCE; }

    /** Pauses the playing video. */
    public static void onPause() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoPause();
    }

    /** Stops and releases whatever plays; its player goes back to the normal state. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer current = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.releaseMediaPlayer();
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -1;
        if (current != null) current.onReleased();
    }

    /** Leaves the fullscreen player of the activity; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        return StandardGSYVideoPlayer.quitFullscreen(context);
    }

    public static boolean isFullState(Activity activity) {
        return StandardGSYVideoPlayer.findFullscreen(activity) != null;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) mediaPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    public int getPlayPosition() { return playPosition; }

    public String getPlayTag() { return playTag; }

    // ---- used by the players ----

    public StandardGSYVideoPlayer listener() { return listener; }

    public void setListener(StandardGSYVideoPlayer player) { this.listener = player; }

    /** Starts preparing url for player, replacing what played before. */
    public void play(StandardGSYVideoPlayer player, String url, Map<String, String> headers, String tag, int position) {
        if (listener != null && listener != player) releaseAllVideos();
        releaseMediaPlayer();
        listener = player;
        playTag = tag == null ? "" : tag;
        playPosition = position;
        bufferPercent = 0;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(m -> {
            if (m != mediaPlayer) return;
            setNeedMute(needMute);
            m.start();
            if (listener != null) listener.onPrepared();
        });
        mp.setOnCompletionListener(m -> {
            if (m == mediaPlayer && listener != null) listener.onAutoComplete();
        });
        mp.setOnBufferingUpdateListener((m, percent) -> bufferPercent = percent);
        mp.setOnErrorListener((m, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + " for " + url);
            if (m == mediaPlayer && listener != null) listener.onError();
            return true;
        });
        try {
            mp.setDataSource(player.getContext(), Uri.parse(url), headers);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't play " + url, e);
            player.onError();
        }
    }

    public void setDisplay(StandardGSYVideoPlayer player, SurfaceHolder holder) {
        if (mediaPlayer != null && player == listener) mediaPlayer.setDisplay(holder);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void resume() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void seekTo(long ms) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) ms);
    }

    public long getCurrentPosition() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mediaPlayer == null ? 0 : Math.max(0, mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getBufferedPercentage() { return bufferPercent; }

    private void releaseMediaPlayer() {
        if (mediaPlayer == null) return;
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        try {
            mp.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        mp.release();
    }
}
