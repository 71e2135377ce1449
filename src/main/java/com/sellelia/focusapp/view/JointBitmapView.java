/*
 * Stacks two bitmaps into one new image on a white background, with each one centred across the
 * wider of the two widths. If either input is null, the other comes back unchanged, and if both
 * are null the result is null.
 */
package com.sellelia.focusapp.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Joins two bitmaps into one share image: the first on top, the second below it.
 */
public class JointBitmapView {

    public static Bitmap newBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) return bottom;
        if (bottom == null) return top;
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Example: a 300 px top over a 200 px bottom gives a 300 px wide image, with the top at x
        // 0 and the bottom at x 50.
        canvas.drawBitmap(top, (width - top.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2f, top.getHeight(), null);
        return result;
    }
}
