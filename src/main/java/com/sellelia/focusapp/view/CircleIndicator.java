/*
 * Draws one dot per adapter page of an attached ViewPager and enlarges the dot of the current
 * page. The page listener moves the highlight on each swipe. The data-set observer re-reads the
 * current page and count, then re-measures, because the width depends on the count; the caller
 * must register it on the adapter itself.
 */
package com.sellelia.focusapp.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager: one per page, the current page filled in.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private ViewPager viewPager;
    private int current;

    /**
     * Only redraws, because a swipe leaves the dot count and so the measured size unchanged.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    /**
     * This class never registers it itself, so an adapter whose page count changes keeps a stale
     * row of dots until the caller registers this observer.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewPager != null) current = viewPager.getCurrentItem();
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotGap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks the previous pager so its swipes no longer move this indicator's highlight.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageListener);
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            current = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // With five pages at density 2 (radius 6, gap 16) this is 5*12 + 4*16 = 124 px plus
        // padding; max(0, ...) stops zero pages from giving a negative gap.
        int w = (int) Math.ceil(count * dotRadius * 2 + Math.max(0, count - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(dotRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) return;
        float total = count * dotRadius * 2 + (count - 1) * dotGap;
        // Centres the row across the whole view width; x starts at the centre of the first dot.
        float x = (getWidth() - total) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x, y, i == current ? dotRadius * 1.3f : dotRadius, paint);
            x += dotRadius * 2 + dotGap;
        }
    }
}
