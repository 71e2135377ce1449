/*
 * Turns the horizontal SeekBar on its side. The superclass gets swapped width and height for
 * measuring and sizing, the canvas is rotated so the bar draws upright, and touches along the
 * vertical axis are mapped to progress counted from the bottom.
 */
package com.sellelia.focusapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar that stands upright and fills from the bottom to the top.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // After measuring with swapped specs, the result is swapped back. A request of 40 wide by
        // 300 tall is measured as 300 by 40 and stored as 40 by 300.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Together, the rotation and shift map the superclass's x to height minus x on screen, so
        // its left end, progress 0, sits at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // callers may set the progress from a timer thread: the thumb is moved on the UI thread
        post(new Runnable() {
            @Override
            public void run() {
                onSizeChanged(getWidth(), getHeight(), 0, 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height > 0) {
                    float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                    // Example: with height 300, no padding and max 100, a touch at y 75 is 225 px
                    // from the bottom and gives progress 75. Touches beyond either end clamp to 0
                    // or to max.
                    setProgress(Math.max(0, Math.min(getMax(), Math.round(getMax() * fromBottom / height))));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
