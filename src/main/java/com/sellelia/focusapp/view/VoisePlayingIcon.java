/*
 * Animates four rounded bars with a runnable that reposts itself. While playing, each tick 80 ms
 * apart advances a frame counter and redraws, and onDraw turns the counter into bar heights.
 * Stopping or detaching removes the pending tick, and attaching again restarts it if the icon is
 * still playing.
 */
package com.sellelia.focusapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Now playing" icon: four bars that rise and fall while started and rest low when stopped.
 */
public class VoisePlayingIcon extends View {

    private static final int BARS = 4;
    private static final long FRAME_MS = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private boolean playing;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            if (playing) postDelayed(this, FRAME_MS);
        }
    };

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2C79EF"));
    }

    public void start() {
        // The guard and the removal keep a single tick chain running, so repeated calls to start
        // do not speed up the animation.
        if (playing) return;
        playing = true;
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        playing = false;
        removeCallbacks(tick);
        // Setting the frame back to 0 and redrawing leaves the bars at their resting quarter
        // height.
        frame = 0;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        // Each bar gets a quarter of the inner width and fills 60% of it, centred. With 40 px the
        // slot is 10, the bar 6, and the bar starts 2 px into its slot.
        float slot = w / (float) BARS;
        float barWidth = slot * 0.6f;
        // While playing, heights run from 0.25 to 1 of the inner height. At frame 0, bar 1 gets
        // 0.25 + 0.75 times |sin 1.05|, which is about 0.90.
        for (int i = 0; i < BARS; i++) {
            // each bar follows its own phase of a sine wave while playing
            float level = playing ? 0.25f + 0.75f * (float) Math.abs(Math.sin((frame + i * 3) * 0.35)) : 0.25f;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            float bottom = getPaddingTop() + h;
            bar.set(left, bottom - h * level, left + barWidth, bottom);
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, paint);
        }
    }
}
