/*
 * Draws a 0 to 100 progress ring in layers: an optional circle of short ticks outside, a full grey
 * track, and a coloured arc from the top whose sweep is proportional to the progress, with the
 * percent text centred inside. The setters change a paint or a field and invalidate. The progress
 * paint gets either a plain colour or a sweep gradient; the gradient is rebuilt on every size
 * change because its centre is the view's centre.
 */
package com.sellelia.focusapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows a progress of 0..100 as an arc from the top, with optional tick marks
 * around it and the value as a percent label in the middle.
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;
    private static final int TICKS = 50;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private boolean showTick = true;
    private int[] progressColors = {Color.parseColor("#2C79EF")};
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 8 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(density);
        tickPaint.setColor(Color.parseColor("#C2C2C2"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#333333"));
        labelPaint.setTextSize(30);
    }

    public void setShowTick(boolean showTick) {
        this.showTick = showTick;
        invalidate();
    }

    public void setLabelTextSize(float textSize) {
        labelPaint.setTextSize(textSize);
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    /** One colour draws a plain arc; several colours are spread around the ring. */
    public void setProgressColor(int... colors) {
        // A null or empty array is ignored and keeps the previous colours.
        if (colors != null && colors.length > 0) {
            progressColors = colors;
            // The old gradient is dropped first, so several colours set before layout have no
            // shader until onSizeChanged builds one.
            progressPaint.setShader(null);
            requestShader();
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped, so 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    private void requestShader() {
        if (progressColors.length == 1) {
            progressPaint.setShader(null);
            progressPaint.setColor(progressColors[0]);
        } else if (getWidth() > 0) {
            progressPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, progressColors, null));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        requestShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves one stroke width of margin; a view too small for that draws nothing at all.
        float radius = Math.min(cx, cy) - strokeWidth;
        if (radius <= 0) return;
        if (showTick) {
            // the ticks sit just outside the ring
            float inner = radius + strokeWidth * 0.6f;
            float outer = radius + strokeWidth;
            // Fifty ticks 7.2 degrees apart; using sin for x and subtracting cos from y measures
            // each angle clockwise from the top.
            for (int i = 0; i < TICKS; i++) {
                double a = Math.toRadians(i * 360.0 / TICKS);
                canvas.drawLine(cx + (float) (inner * Math.sin(a)), cy - (float) (inner * Math.cos(a)),
                        cx + (float) (outer * Math.sin(a)), cy - (float) (outer * Math.cos(a)), tickPaint);
            }
            // Moves the ring one more stroke inward. At 200 px and density 2 (stroke 16) the ticks
            // run from 93.6 to 100 and the ring is centred on radius 68.
            radius -= strokeWidth;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.save();
        // Rotating the canvas moves the arc's zero angle, and the gradient with it, from three
        // o'clock to the top.
        canvas.rotate(-90, cx, cy);
        canvas.drawArc(oval, 0, 360f * progress / MAX, false, progressPaint);
        canvas.restore();
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the text is centred: ascent -28 and descent 8 put it at cy + 10.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, labelPaint);
    }
}
