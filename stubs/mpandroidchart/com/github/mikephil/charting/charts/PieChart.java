// Stand-in for MPAndroidChart's PieChart (library not served here). The app only places it in a layout and
// gives it no data, so it shows the no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class PieChart extends Chart {
    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected boolean hasData() { return false; }

    @Override
    protected void drawChart(Canvas canvas) { }
}
