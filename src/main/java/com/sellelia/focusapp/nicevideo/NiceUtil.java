package com.sellelia.focusapp.nicevideo;

import android.content.Context;

/** Screen measures for the video player screens. */
public class NiceUtil {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        // The current width in pixels; it swaps with the height when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
