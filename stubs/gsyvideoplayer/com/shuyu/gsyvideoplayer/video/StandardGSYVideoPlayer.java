// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (library not served here): a video view with a cover,
// a title bar with back button, a centre start button and a bottom bar (time, seek bar, fullscreen button).
// Playback is handed to Android's MediaPlayer through GSYVideoManager. Fullscreen puts a copy of the player
// (made with the subclass's (Context) constructor) over the activity's content.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike GSYVideoPlayer's StandardGSYVideoPlayer, this one has no touch gestures for seek, volume
 * or brightness, no lock button and no loading indicator. The start button and the seek bar are
 * its only playback controls.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    /**
     * There is no buffering state here, unlike GSYVideoPlayer, so a video stays in STATE_PLAYING
     * while MediaPlayer buffers.
     */
    protected static final int STATE_NORMAL = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSE = 5,
            STATE_AUTO_COMPLETE = 6, STATE_ERROR = 7;
    private static final int FULLSCREEN_ID = View.generateViewId();

    protected FrameLayout mThumbImageViewLayout;
    protected ImageView mStartButton, mBackButton, mFullscreenButton;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected SurfaceView mSurfaceView;
    protected String mUrl, mTitle, mPlayTag = "";
    protected boolean mCache, mIfCurrentIsFullscreen, mLockLand;
    protected int mPlayPosition = -1, mCurrentState = STATE_NORMAL;
    protected int mShrinkImageRes = android.R.drawable.ic_menu_close_clear_cancel;
    protected int mEnlargeImageRes = android.R.drawable.ic_menu_crop;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected GSYSampleCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    private StandardGSYVideoPlayer fullPlayer, fullOwner;
    private int ownerOrientation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::tick;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder holder) { GSYVideoManager.instance().setDisplay(StandardGSYVideoPlayer.this, holder); }
            @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
            @Override public void surfaceDestroyed(SurfaceHolder holder) { GSYVideoManager.instance().setDisplay(StandardGSYVideoPlayer.this, null); }
        });
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(v -> quitFullscreen(getContext()));
        top.addView(mBackButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = timeView(context);
        bottom.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This seeks on every change while the user drags. GSYVideoPlayer seeks once, when
                // the drag ends in onStopTrackingTouch.
                if (fromUser && isCurrent()) GSYVideoManager.instance().seekTo(GSYVideoManager.instance().getDuration() * progress / 100);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTotalTimeTextView = timeView(context);
        bottom.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) quitFullscreen(getContext());
            else startWindowFullscreen(getContext(), true, true);
        });
        bottom.addView(mFullscreenButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setState(STATE_NORMAL);
    }

    private static TextView timeView(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setText(time(0));
        t.setPadding(8, 0, 8, 0);
        return t;
    }

    private static String time(long ms) {
        // Minutes are never split into hours, so 3,725,000 ms shows as 62:05, where GSYVideoPlayer
        // shows 1:02:05.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    // ---- options ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        // The cacheWithPlay flag is only stored and copied to the fullscreen player. In
        // GSYVideoPlayer it makes the video cache to disk while it plays.
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        return url != null;
    }

    public void setMapHeadData(Map<String, String> headers) { mMapHeadData = headers == null ? new HashMap<>() : headers; }
    public void setPlayTag(String tag) { mPlayTag = tag; }
    public void setPlayPosition(int position) { mPlayPosition = position; }
    public void setLockLand(boolean lockLand) { mLockLand = lockLand; }
    public void setVideoAllCallBack(GSYSampleCallBack callBack) { mVideoAllCallBack = callBack; }
    public void setGSYVideoProgressListener(GSYVideoProgressListener l) { mGSYVideoProgressListener = l; }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        updateFullscreenImage();
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        updateFullscreenImage();
    }

    /** Shows the view (e.g. a cover image) behind the controls until the video plays. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view != null) mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- views ----

    public View getStartButton() { return mStartButton; }
    public TextView getTitleTextView() { return mTitleTextView; }
    public ImageView getBackButton() { return mBackButton; }
    public ImageView getFullscreenButton() { return mFullscreenButton; }
    public boolean isIfCurrentIsFullscreen() { return mIfCurrentIsFullscreen; }

    /** The fullscreen copy while there is one, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() { return fullPlayer != null ? fullPlayer : this; }

    // ---- playback ----

    private boolean isCurrent() { return GSYVideoManager.instance().listener() == this; }

    public void startPlayLogic() {
        if (mUrl == null) return;
        setState(STATE_PREPARING);
        GSYVideoManager.instance().play(this, mUrl, mMapHeadData, mPlayTag, mPlayPosition);
    }

    protected void clickStartIcon() {
        if (mCurrentState == STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
        } else if (mCurrentState == STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
        } else if (mCurrentState != STATE_PREPARING) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState != STATE_PLAYING || !isCurrent()) return;
        GSYVideoManager.instance().pause();
        setState(STATE_PAUSE);
    }

    public void onVideoResume() {
        if (mCurrentState != STATE_PAUSE || !isCurrent()) return;
        GSYVideoManager.instance().resume();
        setState(STATE_PLAYING);
    }

    /** Stops the video if this player is the one playing. */
    public void release() {
        if (isCurrent()) GSYVideoManager.releaseAllVideos();
    }

    public long getCurrentPositionWhenPlaying() {
        return mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE ? GSYVideoManager.instance().getCurrentPosition() : 0;
    }

    public long getDuration() { return GSYVideoManager.instance().getDuration(); }

    // ---- events from GSYVideoManager ----

    public void onPrepared() {
        setState(STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onAutoComplete() {
        setState(STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    /**
     * The callback is not told here. GSYVideoPlayer reports a failed play through its onPlayError
     * callback.
     */
    public void onError() { setState(STATE_ERROR); }

    /** The manager released this player's video; onComplete tells of a stop before the end. */
    public void onReleased() {
        boolean active = mCurrentState == STATE_PREPARING || mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE;
        setState(STATE_NORMAL);
        if (active && mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mUrl, mTitle, this);
    }

    protected void setState(int state) {
        mCurrentState = state;
        boolean showing = state == STATE_PLAYING || state == STATE_PAUSE;
        mThumbImageViewLayout.setVisibility(showing || state == STATE_PREPARING ? INVISIBLE : VISIBLE);
        mStartButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        updateFullscreenImage();
        handler.removeCallbacks(progressTick);
        if (state == STATE_PLAYING) handler.post(progressTick);
        if (state == STATE_NORMAL) showProgress(0, 0, 0, 0);
    }

    private void tick() {
        if (mCurrentState != STATE_PLAYING || !isCurrent()) return;
        GSYVideoManager m = GSYVideoManager.instance();
        long position = m.getCurrentPosition(), duration = m.getDuration();
        long progress = duration > 0 ? position * 100 / duration : 0;
        showProgress(progress, m.getBufferedPercentage(), position, duration);
        if (mGSYVideoProgressListener != null) mGSYVideoProgressListener.onProgress(progress, m.getBufferedPercentage(), position, duration);
        if (mCurrentState == STATE_PLAYING && isCurrent()) handler.postDelayed(progressTick, 300);
    }

    private void showProgress(long progress, long secProgress, long position, long duration) {
        mProgressBar.setProgress((int) progress);
        mProgressBar.setSecondaryProgress((int) secProgress);
        mCurrentTimeTextView.setText(time(position));
        mTotalTimeTextView.setText(time(duration));
    }

    private void updateFullscreenImage() {
        mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes);
        mBackButton.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : mBackButton.getVisibility());
    }

    // ---- fullscreen ----

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static StandardGSYVideoPlayer findFullscreen(Activity activity) {
        View v = activity == null ? null : activity.findViewById(FULLSCREEN_ID);
        return v instanceof StandardGSYVideoPlayer ? (StandardGSYVideoPlayer) v : null;
    }

    /**
     * Shows a copy of this player over the activity's content and lets it play on. The context is not
     * used to find the activity (callers may pass the application); this view's own context is.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(getContext());
        if (activity == null || fullPlayer != null) return fullPlayer;
        StandardGSYVideoPlayer copy;
        try {
            copy = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            copy = new StandardGSYVideoPlayer(activity);
        }
        copy.setId(FULLSCREEN_ID);
        copy.mIfCurrentIsFullscreen = true;
        copy.fullOwner = this;
        copy.setUp(mUrl, mCache, mTitle);
        copy.mMapHeadData = mMapHeadData;
        copy.mPlayTag = mPlayTag;
        copy.mPlayPosition = mPlayPosition;
        copy.mLockLand = mLockLand;
        copy.mShrinkImageRes = mShrinkImageRes;
        copy.mEnlargeImageRes = mEnlargeImageRes;
        copy.mVideoAllCallBack = mVideoAllCallBack;
        copy.mGSYVideoProgressListener = mGSYVideoProgressListener;
        fullPlayer = copy;
        ownerOrientation = activity.getRequestedOrientation();
        if (mLockLand) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The actionBar argument is never read. In GSYVideoPlayer, true also hides the activity's
        // action bar.
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(copy,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (isCurrent()) GSYVideoManager.instance().setListener(copy);
        copy.setState(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, copy);
        return copy;
    }

    /** Removes the activity's fullscreen player and hands playback back to the player it came from. */
    public static boolean quitFullscreen(Context context) {
        Activity activity = activityOf(context);
        StandardGSYVideoPlayer full = findFullscreen(activity);
        if (full == null) return false;
        StandardGSYVideoPlayer owner = full.fullOwner;
        ((ViewGroup) full.getParent()).removeView(full);
        full.handler.removeCallbacks(full.progressTick);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (owner != null) {
            activity.setRequestedOrientation(owner.ownerOrientation);
            owner.fullPlayer = null;
            if (GSYVideoManager.instance().listener() == full) GSYVideoManager.instance().setListener(owner);
            owner.setState(full.mCurrentState);
            if (owner.mVideoAllCallBack != null) owner.mVideoAllCallBack.onQuitFullscreen(owner.mUrl, owner.mTitle, owner);
        }
        return true;
    }
}
