// Stand-in for code-scanner's CodeScannerView (library not served here): shows the frames the scanner
// reads behind a dimmed mask with a square viewfinder.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Unlike the library's view, which reads styling attributes, this one ignores them and draws a
 * fixed mask and square frame three quarters of the shorter side.
 */
public class CodeScannerView extends FrameLayout {
    private final ImageView preview;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CodeScannerView(Context context) { this(context, null); }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows a frame read by the scanner (null clears it). */
    void showFrame(Bitmap frame) { preview.setImageBitmap(frame); }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float w = getWidth(), h = getHeight(), side = Math.min(w, h) * 0.75f;
        float l = (w - side) / 2, t = (h - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x77000000);
        canvas.drawRect(0, 0, w, t, paint);
        canvas.drawRect(0, t + side, w, h, paint);
        canvas.drawRect(0, t, l, t + side, paint);
        canvas.drawRect(l + side, t, w, t + side, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, side / 100));
        paint.setColor(Color.WHITE);
        canvas.drawRect(l, t, l + side, t + side, paint);
    }
}
