/*
 * Tracks playback in state, using the STATE_ values, and the display in mode, using the MODE_
 * values; setState and setMode report every change to the controller. Callers give the source with
 * setUp, attach a controller, then call start. start registers this player with
 * TrainNiceVideoPlayerManager, creates the MediaPlayer and a FitTextureView on first use, and
 * prepares asynchronously; onPrepared then begins playback. Mode changes move only the inner
 * container between this view and the activity's content view, and the SurfaceTexture is kept
 * across those moves. release frees everything and sets STATE_IDLE, so start works again.
 */
package com.sellelia.focusapp.nicevideo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video player of the training videos: plays a URL with Android's MediaPlayer on a TextureView,
 * under a TrainNiceVideoPlayerController. It can leave its place for full screen or for a tiny
 * window in the corner of the screen and come back.
 */
public class TrainNiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * The state values are ordered so that range checks work. PREPARED (2) through COMPLETED (7)
     * are the states where the MediaPlayer has a loaded source, and seekTo, getDuration and
     * getCurrentPosition rely on that range.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    /** Holds the picture and the controller; it is what moves to full screen or a tiny window. */
    private final FrameLayout container;
    private FitTextureView textureView;
    /**
     * Kept while the TextureView is moved so the same buffer can be given back to it.
     * onSurfaceTextureDestroyed returns false while this field is set.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * The MediaPlayer draws into this Surface, which wraps surfaceTexture. It is created once for
     * each surfaceTexture.
     */
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TrainNiceVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private int mode = MODE_NORMAL;
    /**
     * Last percent received by onBufferingUpdate; release sets it back to 0.
     */
    private int bufferPercentage;

    public TrainNiceVideoPlayer(Context context) {
        this(context, null);
    }

    public TrainNiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container, not this view, holds the picture and the controller. When the container
        // moves, this view stays in the page layout as the empty frame it returns to.
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the values; openMediaPlayer reads them. A new URL therefore takes effect at the
     * next start, or at a restart after completion or an error.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TrainNiceVideoPlayerController controller) {
        // The previous controller is removed so only one sits in the container. The new one is
        // reset and bound to this player before it is added.
        if (this.controller != null) container.removeView(this.controller);
        this.controller = controller;
        controller.reset();
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        // start works only from STATE_IDLE; in any other state, restart is the way to resume or
        // replay.
        if (state != STATE_IDLE) return;
        // Becoming the current player is what lets NiceVideoPlayerManager.onBackPressd find this
        // player.
        TrainNiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        // The MediaPlayer and the TextureView are created only when missing. After release both
        // are null again, so the next start builds new ones.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        }
        if (textureView == null) {
            textureView = new FitTextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            // Index 0 places the picture below every other child of the container, such as the
            // controller, so the controller draws on top.
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        openMediaPlayer();
    }

    private void openMediaPlayer() {
        // Keeps the screen awake during playback; completion, an error or release turns this off.
        container.setKeepScreenOn(true);
        try {
            // A missing or empty URL is thrown as an exception, so it ends in STATE_ERROR like any
            // other failed open.
            if (url == null || url.isEmpty()) throw new IllegalArgumentException("no video url");
            mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(url), headers);
            // If the surface already exists, as on a replay, it is attached here. Otherwise
            // onSurfaceTextureAvailable attaches it once the TextureView provides one.
            if (surface != null) mediaPlayer.setSurface(surface);
            // prepareAsync returns at once; onPrepared continues to PREPARED and PLAYING when
            // loading finishes.
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    /** Goes on after a pause, or plays again from the start after the end or an error. */
    public void restart() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            // reset puts the MediaPlayer back in its idle state so setDataSource may be called
            // again. Without it, the call would throw and the player would stay in STATE_ERROR.
            mediaPlayer.reset();
            openMediaPlayer();
        } else if (state == STATE_IDLE) {
            start();
        }
    }

    public void pause() {
        // Outside the two playing states, pause does nothing. A pause during buffering becomes
        // BUFFERING_PAUSED, and a later buffering end turns that into plain PAUSED.
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public void seekTo(int position) {
        // Ignored while idle, preparing or in error, which the range check excludes.
        if (mediaPlayer != null && state >= STATE_PREPARED && state <= STATE_COMPLETED) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return state == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    public boolean isFullScreen() {
        return mode == MODE_FULL_SCREEN;
    }

    public boolean isTinyWindow() {
        return mode == MODE_TINY_WINDOW;
    }

    public int getDuration() {
        // Returns 0 while idle, preparing or in error, and also after release, when mediaPlayer is
        // null.
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    private void setState(int newState) {
        state = newState;
        // Every state change goes through here except the one in release. release sets state
        // directly and calls controller.reset instead.
        if (controller != null) controller.onPlayStateChanged(newState);
    }

    private void setMode(int newMode) {
        mode = newMode;
        if (controller != null) controller.onPlayModeChanged(newMode);
    }

    /**
     * Follows the ContextWrapper chain up to the hosting Activity and returns null if none is
     * found. In that case enterFullScreen, exitFullScreen and enterTinyWindow do nothing.
     */
    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Takes the container out of wherever it is now. */
    private void detachContainer() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) parent.removeView(container);
    }

    public void enterFullScreen() {
        Activity activity = activity();
        if (mode == MODE_FULL_SCREEN || activity == null) return;
        // exitFullScreen asks for portrait again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        detachContainer();
        // The container is added last to the activity's content frame, so it covers the whole
        // page.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
    }

    public boolean exitFullScreen() {
        Activity activity = activity();
        // Returning false lets NiceVideoPlayerManager leave the back key to normal handling.
        if (mode != MODE_FULL_SCREEN || activity == null) return false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        detachContainer();
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        return true;
    }

    /** A 16:9 window of 60 % of the screen width in the lower right corner. */
    public void enterTinyWindow() {
        Activity activity = activity();
        if (mode == MODE_TINY_WINDOW || activity == null) return;
        // Coming straight from full screen, only the orientation is reset. The container moves
        // directly from the content view into the corner without passing through normal mode.
        if (mode == MODE_FULL_SCREEN) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        detachContainer();
        // On a 1080 px wide screen, width is 648 and height is 648 * 9 / 16 = 364, because integer
        // division drops the .5. At density 3 the margin is 24 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6f);
        LayoutParams params = new LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, params);
        setMode(MODE_TINY_WINDOW);
    }

    public boolean exitTinyWindow() {
        // Needs no Activity, because detachContainer removes the container from whatever parent it
        // currently has.
        if (mode != MODE_TINY_WINDOW) return false;
        detachContainer();
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        return true;
    }

    /** Stops playback and frees the media player; the player can be started again. */
    public void release() {
        // Puts the container back into this view first so it is not left behind in the activity's
        // content view.
        if (mode == MODE_FULL_SCREEN) exitFullScreen();
        if (mode == MODE_TINY_WINDOW) exitTinyWindow();
        container.setKeepScreenOn(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            // The view is removed while surfaceTexture is still set, so onSurfaceTextureDestroyed
            // returns false. The texture is then released below. A later start gets a new view,
            // and its onSurfaceTextureAvailable finds surfaceTexture null and makes a fresh
            // surface.
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        bufferPercentage = 0;
        // The controller gets a reset instead of a state callback.
        state = STATE_IDLE;
        if (controller != null) controller.reset();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        // On the first attach, this SurfaceTexture is kept and wrapped in a Surface. If the
        // MediaPlayer already exists, it starts drawing there at once.
        if (surfaceTexture == null) {
            surfaceTexture = st;
            surface = new Surface(st);
            if (mediaPlayer != null) mediaPlayer.setSurface(surface);
        } else if (textureView != null) {
            // the view was moved (full screen, tiny window): it gets the picture it had back
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        // Returning false tells Android not to release the texture, so it survives the view being
        // detached during a mode change. It returns true only when no texture is held.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED is reported before playback starts, so the controller sees both steps. Playback
        // begins as soon as loading ends, without a further call.
        setState(STATE_PREPARED);
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        container.setKeepScreenOn(false);
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        container.setKeepScreenOn(false);
        setState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering keeps the play/pause side: PLAYING and BUFFERING_PLAYING switch back and
        // forth, as do PAUSED and BUFFERING_PAUSED. Other states ignore these events.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (state == STATE_PLAYING) setState(STATE_BUFFERING_PLAYING);
            else if (state == STATE_PAUSED) setState(STATE_BUFFERING_PAUSED);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (state == STATE_BUFFERING_PLAYING) setState(STATE_PLAYING);
            else if (state == STATE_BUFFERING_PAUSED) setState(STATE_PAUSED);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // FitTextureView measures itself to the video's shape once it knows the size.
        if (textureView != null) textureView.setVideoSize(width, height);
    }

    /** TextureView that keeps the video's proportions inside the space it is given. */
    private static class FitTextureView extends TextureView {
        private int videoWidth;
        private int videoHeight;

        FitTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            // Asks for a new layout only when the size really changes.
            if (videoWidth != width || videoHeight != height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Without a known video size and a non-zero space, the view takes all the space it is
            // given.
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                // Cross-multiplying in long compares the two aspect ratios without division and
                // without int overflow. Example: a 1920x1080 video in 1080x1920 space gives
                // 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607.
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    // Here the space is wider than the video. Example: a 640x480 video in
                    // 1920x1080 gives width 1080*640/480 = 1440, and the height stays 1080.
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            // The smaller measured size is centred by the Gravity.CENTER given when the view was
            // added to the container.
            setMeasuredDimension(width, height);
        }
    }
}
