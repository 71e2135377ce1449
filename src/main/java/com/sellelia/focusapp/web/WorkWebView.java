package com.sellelia.focusapp.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView of the homework page: scripts and page storage are on, and it takes focus when
 * touched so the page's text fields can open the keyboard.
 */
public class WorkWebView extends WebView {

    public WorkWebView(Context context) {
        this(context, null);
    }

    public WorkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is asked for only on the press that starts a gesture, and only when missing, so a
        // tapped text field in the page can open the keyboard; the touch still reaches the page.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !hasFocus()) {
            requestFocus();
        }
        return super.onTouchEvent(event);
    }
}
