package com.sellelia.focusapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * ViewPager whose swiping can be switched off, and which remembers the page object the adapter
 * made for each position so the adapter can find it again when it destroys the page. Pages
 * shrink a little and fade as they slide out.
 */
public class JazzyViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    /**
     * One page object per position. A later put for the same position replaces the earlier one.
     */
    private final HashMap<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the children drawn in their normal order.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the current page and ±1 for its neighbours, capped at 1. For
                // example, 0.5 gives scale 0.95 and alpha 0.75, and further pages stay at 0.9 and
                // 0.5.
                float offset = Math.min(1f, Math.abs(position));
                page.setScaleX(1f - 0.1f * offset);
                page.setScaleY(1f - 0.1f * offset);
                page.setAlpha(1f - 0.5f * offset);
            }
        });
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    public View findViewFromObject(int position) {
        Object o = objects.get(position);
        // A stored View is returned as is. Any other object is matched to a child through the
        // adapter.
        if (o instanceof View) return (View) o;
        if (o == null || getAdapter() == null) return null;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (getAdapter().isViewFromObject(v, o)) return v;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, touches are neither intercepted nor handled, so swipes do nothing.
        // setCurrentItem still changes the page.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
