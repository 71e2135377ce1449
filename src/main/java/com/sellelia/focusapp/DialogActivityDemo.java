package com.sellelia.focusapp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The floating broadcast window that HpActivity.showOverlayWindow() opens as a new task: one
 * notice, closed by a tap on it or outside it.
 */
public class DialogActivityDemo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // 24dp in pixels, for example 72 px at density 3.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText("广播通知（点击关闭）");
        textView.setOnClickListener(v -> finish());
        setContentView(textView);
        // A tap outside the window finishes it as well as a tap on the text.
        setFinishOnTouchOutside(true);
    }
}
