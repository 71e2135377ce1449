/*
 * Pairs a Bitmap with an int type through plain getters and setters; the bitmap is held by
 * reference, not copied.
 */
package com.sellelia.focusapp.bean;

import android.graphics.Bitmap;

public class Opinion {

    private Bitmap bitmap;
    private int type;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
