/*
 * Replaces the ProgressBar's drawing with a ring whose arc runs clockwise from the top over value
 * / max of the circle. setProgress stores the new value in the ProgressBar at once. On the main
 * thread with animate set, a 600 ms ValueAnimator moves the shown field from the arc's current
 * position to that value. onDraw draws shown while the animator runs and the stored progress
 * otherwise.
 */
package com.sellelia.focusapp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * ProgressBar drawn as a ring: a grey track with an arc from the top for the progress.
 * setProgress(value, true) sweeps the arc to the new value.
 */
public class CircularProgressView extends ProgressBar {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /**
     * -1 means there is no animated value, and onDraw then uses getProgress().
     */
    private float shown = -1;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF8E1A"));
    }

    @Override
    public synchronized void setProgress(int progress, boolean animate) {
        // Starts from the value currently drawn, so a new call during a sweep continues from
        // mid-arc instead of jumping back.
        float from = shown < 0 ? getProgress() : shown;
        super.setProgress(progress, false);
        if (animator != null) animator.cancel();
        // Animates only on the main thread; other threads get postInvalidate, which may be called
        // off the UI thread.
        if (animate && Looper.myLooper() == Looper.getMainLooper()) {
            animator = ValueAnimator.ofFloat(from, getProgress());
            animator.setDuration(600);
            animator.addUpdateListener(a -> {
                shown = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shown = -1;
            postInvalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the circle, so it sits half a stroke inside the box: size 100
        // and stroke 24 give r = 38, with the outer edge at 50.
        float r = (size - stroke) / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        boolean running = animator != null && animator.isRunning();
        float value = running && shown >= 0 ? shown : getProgress();
        if (getMax() > 0 && value > 0) {
            canvas.drawArc(oval, -90, 360f * value / getMax(), false, arcPaint);
        }
    }
}
