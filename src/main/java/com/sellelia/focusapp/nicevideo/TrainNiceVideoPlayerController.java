/*
 * Turns the player's state and mode callbacks into what the overlay shows, and turns taps and
 * seek-bar releases back into calls on the player. The player is set through setNiceVideoPlayer
 * and then drives onPlayStateChanged and onPlayModeChanged, while the controller reads duration,
 * position and buffer percentage from it. Two runnables on one main-looper handler hold the shared
 * timing state. progressTask loops every second from the playing state until completion, error,
 * reset or an idle detach. hideTask hides the bars a few seconds after they were last shown during
 * playback.
 */
package com.sellelia.focusapp.nicevideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * Controls drawn over a TrainNiceVideoPlayer: the cover picture before playing, a title bar with
 * a back button, a big start button, and a bottom bar with play/pause, the time, a seek bar and
 * the full-screen switch. A tap shows or hides the bars. While the video plays, the PlayListener
 * hears the position every second, and it hears when the video has played to its end. The back
 * button first leaves full screen or the tiny window; in the page it asks the
 * StopPlayExitListener to stop and leave.
 */
public class TrainNiceVideoPlayerController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Fed by updateProgress with total and current in milliseconds and percent in 0..100;
     * playPosition is skipped while the duration is 0 or less.
     */
    public interface PlayListener {
        void playPosition(int totalDuration, int currentPos, int percent);

        /**
         * This controller only ever passes true, on each completed-state callback.
         */
        void isCompleted(boolean isCompleted);
    }

    /**
     * Called with true from the back button, and only when the player is neither in full screen
     * nor in the tiny window.
     */
    public interface StopPlayExitListener {
        void toExit(boolean isExit);
    }

    /**
     * Delay between progressTask runs, so the times, seek bar and PlayListener update once a
     * second.
     */
    private static final long PROGRESS_MS = 1000;
    /**
     * How long the bars stay up during playback before hideTask hides them; each
     * setBarsVisible(true) starts the count again.
     */
    private static final long HIDE_MS = 4000;
    /**
     * Both runnables are posted here, so they run on the main thread and may touch the views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView cover;
    private final ImageView centerStart;
    private final TextView message;
    private final LinearLayout topBar;
    private final TextView back;
    private final TextView title;
    private final LinearLayout bottomBar;
    private final ImageView playPause;
    private final TextView position;
    private final SeekBar seekBar;
    private final TextView duration;
    private final TextView fullScreen;
    /**
     * Null until setNiceVideoPlayer; onClick, updateProgress and onStopTrackingTouch return at
     * once while it is null.
     */
    private TrainNiceVideoPlayer player;
    private PlayListener playListener;
    private StopPlayExitListener stopPlayExitListener;
    /**
     * The requested bar state, not what is drawn: in the tiny window it can be true while both
     * bars are gone, and a tap toggles from this value.
     */
    private boolean barsVisible;

    /**
     * Self-reposting loop that keeps running through pause and buffering; it ends only through
     * removeCallbacks in reset, the completed and error states and onDetachedFromWindow, since the
     * playing state removes it just to post it again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setBarsVisible(false);
        }
    };

    /**
     * Children are added bottom to top, so the cover lies under the start button, message and
     * bars; reset at the end sets the starting visibility and texts.
     */
    public TrainNiceVideoPlayerController(Context context) {
        super(context);
        int pad = dp(8);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        centerStart = new ImageView(context);
        centerStart.setImageResource(android.R.drawable.ic_media_play);
        centerStart.setContentDescription("播放");
        centerStart.setOnClickListener(this);
        addView(centerStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        // The message doubles as a button: onClick restarts from it when the video has completed
        // or failed.
        message.setOnClickListener(this);
        message.setVisibility(GONE);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        topBar.setPadding(pad, pad, pad, pad);
        back = label(context, "返回");
        back.setOnClickListener(this);
        topBar.addView(back);
        title = label(context, "");
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(pad, 0, 0, 0);
        // Width 0 with weight 1 gives the title all the width left after the back label, which
        // lets the end ellipsis trim long titles.
        topBar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(pad, pad, pad, pad);
        playPause = new ImageView(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setContentDescription("播放");
        playPause.setOnClickListener(this);
        bottomBar.addView(playPause, new LinearLayout.LayoutParams(dp(32), dp(32)));
        position = label(context, "00:00");
        bottomBar.addView(position);
        seekBar = new SeekBar(context);
        // Progress is a percentage, the same scale updateProgress writes and onStopTrackingTouch
        // reads back.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        duration = label(context, "00:00");
        bottomBar.addView(duration);
        fullScreen = label(context, "全屏");
        fullScreen.setPadding(pad, 0, 0, 0);
        fullScreen.setOnClickListener(this);
        bottomBar.addView(fullScreen);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Taps that miss every child land on the controller itself and reach the v == this branch
        // of onClick.
        setOnClickListener(this);
        reset();
    }

    private TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: with density 1.33, dp(8) is
     * 10.64 + 0.5 = 11.14, giving 11 rather than the truncated 10.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Loads the cover picture shown until the video plays. */
    public void setImage(String imageUrl) {
        // A null or empty URL leaves the cover as it was; Glide loads asynchronously and sets the
        // image when it arrives.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).into(cover);
        }
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setStopExitPlayListener(StopPlayExitListener stopPlayExitListener) {
        this.stopPlayExitListener = stopPlayExitListener;
    }

    /**
     * Only code in this package can set the player; until then the controller ignores taps and
     * progress.
     */
    void setNiceVideoPlayer(TrainNiceVideoPlayer player) {
        this.player = player;
    }

    /** Back to the look before playing. */
    void reset() {
        // Both tasks are cancelled first so neither a pending progress tick nor a pending hide can
        // change the look set below.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideTask);
        cover.setVisibility(VISIBLE);
        centerStart.setVisibility(VISIBLE);
        message.setVisibility(GONE);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        position.setText(formatTime(0));
        duration.setText(formatTime(0));
        playPause.setImageResource(android.R.drawable.ic_media_play);
        fullScreen.setText("全屏");
        topBar.setVisibility(VISIBLE);
        // Only the top bar shows before playing; with barsVisible false, the first tap shows both
        // bars.
        bottomBar.setVisibility(GONE);
        barsVisible = false;
    }

    /**
     * States with no case here leave the overlay unchanged.
     */
    void onPlayStateChanged(int state) {
        switch (state) {
            case TrainNiceVideoPlayer.STATE_PREPARING:
                cover.setVisibility(VISIBLE);
                // The start button hides so it can't be pressed again while loading, and the cover
                // stays until the playing state.
                centerStart.setVisibility(GONE);
                showMessage("正在加载…");
                break;
            case TrainNiceVideoPlayer.STATE_PLAYING:
                cover.setVisibility(GONE);
                centerStart.setVisibility(GONE);
                message.setVisibility(GONE);
                playPause.setImageResource(android.R.drawable.ic_media_pause);
                playPause.setContentDescription("暂停");
                // Removing before posting keeps a single loop alive when playing is entered again
                // after pause or buffering; without it each entry would add another one-second
                // chain.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
                // Shows the bars and, if the player already reports playing, starts the auto-hide
                // count.
                setBarsVisible(true);
                break;
            case TrainNiceVideoPlayer.STATE_PAUSED:
                message.setVisibility(GONE);
                playPause.setImageResource(android.R.drawable.ic_media_play);
                playPause.setContentDescription("播放");
                handler.removeCallbacks(hideTask);
                // The bars then stay up while paused, because setBarsVisible only schedules hiding
                // during playback.
                setBarsVisible(true);
                break;
            case TrainNiceVideoPlayer.STATE_BUFFERING_PLAYING:
            case TrainNiceVideoPlayer.STATE_BUFFERING_PAUSED:
                // Both buffering states share one message; the progress loop keeps running under
                // it.
                showMessage("正在缓冲…");
                break;
            case TrainNiceVideoPlayer.STATE_COMPLETED:
                handler.removeCallbacks(progressTask);
                // One last update after stopping the loop so the seek bar, times and PlayListener
                // see the final position.
                updateProgress();
                cover.setVisibility(VISIBLE);
                playPause.setImageResource(android.R.drawable.ic_media_play);
                // The message now acts as the replay button through onClick.
                showMessage("重新播放");
                if (playListener != null) playListener.isCompleted(true);
                break;
            case TrainNiceVideoPlayer.STATE_ERROR:
                handler.removeCallbacks(progressTask);
                centerStart.setVisibility(GONE);
                // The progress loop stops and the start button hides, leaving the message as the
                // only way to retry through onClick.
                showMessage("播放出错，点击重试");
                break;
            default:
                break;
        }
    }

    void onPlayModeChanged(int mode) {
        // Only MODE_FULL_SCREEN picks the exit text; every other mode shows the enter text.
        fullScreen.setText(mode == TrainNiceVideoPlayer.MODE_FULL_SCREEN ? "退出全屏" : "全屏");
        // the tiny window is too small for the bars
        topBar.setVisibility(mode == TrainNiceVideoPlayer.MODE_TINY_WINDOW ? GONE : VISIBLE);
        // Also hides the bottom bar and cancels hiding; leaving the tiny window shows the top bar
        // again but leaves the bottom bar hidden until the next tap or state change.
        if (mode == TrainNiceVideoPlayer.MODE_TINY_WINDOW) setBarsVisible(false);
    }

    private void showMessage(String text) {
        message.setText(text);
        message.setVisibility(VISIBLE);
    }

    /**
     * The tiny window forces both bars off while still recording the request; the hide timer is
     * always cancelled and posted again only for visible bars during playback, so each call
     * restarts the full delay.
     */
    private void setBarsVisible(boolean visible) {
        barsVisible = visible;
        boolean tiny = player != null && player.isTinyWindow();
        topBar.setVisibility(visible && !tiny ? VISIBLE : GONE);
        bottomBar.setVisibility(visible && !tiny ? VISIBLE : GONE);
        handler.removeCallbacks(hideTask);
        if (visible && player != null && player.isPlaying()) {
            handler.postDelayed(hideTask, HIDE_MS);
        }
    }

    private void updateProgress() {
        if (player == null) return;
        int total = player.getDuration();
        int current = player.getCurrentPosition();
        // Multiplying as long keeps 100 * current from overflowing int on long videos; e.g.
        // current 90000 of total 360000 gives 25, and a total of 0 or less gives 0.
        int percent = total > 0 ? (int) (100L * current / total) : 0;
        seekBar.setProgress(percent);
        seekBar.setSecondaryProgress(player.getBufferPercentage());
        position.setText(formatTime(current));
        duration.setText(formatTime(total));
        if (playListener != null && total > 0) playListener.playPosition(total, current, percent);
    }

    private static String formatTime(int millis) {
        // Negative inputs clamp to 0; e.g. 3725000 ms is 3725 s, which has an hour and gives
        // 01:02:05, while 754000 ms gives 12:34.
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        if (hours > 0) {
            // A fixed locale keeps the digit format the same whatever the device language is.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (player == null) return;
        if (v == centerStart) {
            if (player.isIdle()) player.start();
        } else if (v == playPause) {
            // Pauses while playing or buffering during playback; any other state goes through
            // restart.
            if (player.isPlaying() || player.isBufferingPlaying()) player.pause();
            else player.restart();
        } else if (v == message) {
            if (player.isCompleted() || player.isError()) player.restart();
        } else if (v == fullScreen) {
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        } else if (v == back) {
            // Back unwinds one level at a time: full screen, then the tiny window, and only then
            // the exit listener.
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else if (player.isTinyWindow()) {
                player.exitTinyWindow();
            } else if (stopPlayExitListener != null) {
                stopPlayExitListener.toExit(true);
            }
        } else if (v == this) {
            // A tap on the tiny window brings the video out of it instead of toggling bars that
            // can't show there.
            if (player.isTinyWindow()) player.exitTinyWindow();
            else setBarsVisible(!barsVisible);
        }
    }

    /**
     * Left empty: dragging moves only the thumb, and the seek happens once, on release, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Stops the auto-hide so the bars stay up while the thumb is dragged.
        handler.removeCallbacks(hideTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (player == null) return;
        // Turns the percent back into milliseconds in long arithmetic: duration 600000 at progress
        // 30 seeks to 180000.
        player.seekTo((int) ((long) player.getDuration() * bar.getProgress() / 100));
        // A seek while paused also resumes playback.
        if (player.isPaused()) player.restart();
        // Shows the bars again and, if playing, restarts the hide delay that was cut off when the
        // drag began.
        setBarsVisible(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // the container moving to full screen or a tiny window detaches it only for a moment
        if (player == null || player.isIdle()) {
            // Only an idle or absent player stops both loops here; during playback the tasks stay
            // posted so the display carries on once the view is attached again.
            handler.removeCallbacks(progressTask);
            handler.removeCallbacks(hideTask);
        }
        super.onDetachedFromWindow();
    }
}
