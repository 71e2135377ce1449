/*
 * Glide transformation that redraws the source through a bitmap shader into a bitmap of the same
 * size, leaving the corners transparent. The target bitmap comes from Glide's pool when one is
 * available, and the requested output size is not used.
 */
package com.sellelia.focusapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of a bitmap: all four, or only the top two.
 */
public class RoundCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool may return null, which is why a fresh bitmap is created below. A pooled bitmap
        // still holds old pixels, and the erase clears them so the corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // For TOP, with radius 20 and height 100 the rectangle spans y 20 to 100. This squares the
        // bottom corners while the top keeps its rounding, and the min keeps the rectangle's top
        // at or above mid-height on short images.
        if (cornerType == CornerType.TOP) {
            // the lower half is drawn again with square corners
            canvas.drawRect(new RectF(0, Math.min(radius, height / 2f), width, height), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        return "RoundCornersTransformation(radius=" + radius + ", cornerType=" + cornerType.name() + ")";
    }
}
