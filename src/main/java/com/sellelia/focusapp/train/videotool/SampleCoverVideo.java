package com.sellelia.focusapp.train.videotool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sellelia.focusapp.MyStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * GSY video player with a cover picture (e.g. the video's first frame) shown until the video
 * plays; the full-screen copy shows the same cover.
 */
public class SampleCoverVideo extends MyStandardGSYVideoPlayer {

    private ImageView coverImage;
    private int defaultRes;
    private int errorRes;
    private Bitmap coverBitmap;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ImageView is created and registered as the thumb only on first use; later calls reuse
     * the same view.
     */
    private ImageView cover() {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        return coverImage;
    }

    /**
     * Shows bitmap as the cover; without a usable bitmap errorRes is shown (defaultRes when
     * errorRes is 0).
     */
    public void loadCoverImageBitmap(int defaultRes, int errorRes, Bitmap bitmap) {
        // All three values are stored even when the fallback is used, so the full-screen copy
        // repeats the same choice.
        this.defaultRes = defaultRes;
        this.errorRes = errorRes;
        this.coverBitmap = bitmap;
        // A recycled bitmap cannot be drawn, so it is treated like a missing one.
        if (bitmap != null && !bitmap.isRecycled()) {
            cover().setImageBitmap(bitmap);
        } else {
            cover().setImageResource(errorRes != 0 ? errorRes : defaultRes);
        }
    }

    private int resolveType;

    /**
     * Sets how the picture fills the player (0 = the video's own proportions); with applyNow the
     * picture is laid out again at once.
     */
    public void setResolveTypeUI(int type, boolean applyNow) {
        resolveType = type;
        if (applyNow) {
            requestLayout();
        }
    }

    @Override
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        StandardGSYVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // The full-screen player is a separate instance and starts without a cover, so this one's
        // cover is loaded again there. This is skipped when no cover was ever loaded, meaning the
        // bitmap is null and both resources are 0.
        if (player instanceof SampleCoverVideo && (coverBitmap != null || defaultRes != 0 || errorRes != 0)) {
            ((SampleCoverVideo) player).loadCoverImageBitmap(defaultRes, errorRes, coverBitmap);
        }
        return player;
    }
}
