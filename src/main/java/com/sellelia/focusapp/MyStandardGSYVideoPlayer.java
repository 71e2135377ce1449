package com.sellelia.focusapp;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's standard GSY video player. Full screen is entered from the player's own activity
 * (the GSY player finds it from its own context), so callers may pass the application context.
 */
public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * The context only reaches the GSY player. Full screen finds its activity there, so the
     * application context is accepted.
     */
    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
