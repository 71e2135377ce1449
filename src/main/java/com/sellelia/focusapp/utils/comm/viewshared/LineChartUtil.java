package com.sellelia.focusapp.utils.comm.viewshared;

import android.app.Activity;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Plain look for the live EEG charts: transparent, no description, grid, borders, legend or
 * axes; not touchable (the charts only scroll through moveViewToX).
 */
public class LineChartUtil {

    public static void initLineChart(Activity activity, LineChart chart) {
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
        // With touch off, the drag and scale settings below have no effect from the user. Charts
        // move only when code calls moveViewToX.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        chart.getXAxis().setEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // The hidden left axis still sets the value range, so the data is drawn from zero upward.
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }
}
