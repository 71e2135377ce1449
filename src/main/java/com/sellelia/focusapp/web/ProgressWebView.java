package com.sellelia.focusapp.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView with a thin loading line along its top edge that grows with the page's load progress
 * and disappears when the page is loaded. It reads the progress itself, so callers keep their
 * own WebChromeClient and WebViewClient.
 */
public class ProgressWebView extends WebView {

    private final Paint barPaint = new Paint();
    private final float barHeight;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = 3 * context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.parseColor("#2C79EF"));
        WebSettings settings = getSettings();
        // Every instance has JavaScript and DOM storage on, whatever page it loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Makes sure onDraw runs for this view, so the line can be painted over the page.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        // The line is drawn only strictly between 0 and 100. At 100 it disappears and the redraw
        // loop stops.
        if (progress > 0 && progress < 100) {
            // the line stays at the top of the visible area while the page scrolls
            float top = getScrollY();
            // Offset by scrollX so the line also follows sideways scrolling. For example, width
            // 1080 px at 40% gives a 432 px line.
            canvas.drawRect(getScrollX(), top, getScrollX() + getWidth() * progress / 100f, top + barHeight, barPaint);
            // The view asks to redraw every 100 ms while loading, so the line keeps up with the
            // progress.
            postInvalidateDelayed(100);
        }
    }
}
