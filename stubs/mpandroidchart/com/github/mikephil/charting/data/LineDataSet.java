// Stand-in for MPAndroidChart's LineDataSet (library not served here): the entries of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * This stub offers only these three drawing modes, while the library's Mode also has STEPPED.
     */
    public enum Mode { LINEAR, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    /**
     * Fill colour and alpha are only stored here, with no getter, while the library's line sets
     * expose both for drawing the area under the line.
     */
    private int fillColor = color;
    private int fillAlpha = 85;
    private int valueTextColor = Color.BLACK;
    private float lineWidth = 2.5f;
    private float circleRadius = 4f;
    private float valueTextSize = 9f;
    private boolean drawCircles = true;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> values, String label) {
        this.entries = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }
    @Override public boolean addEntry(Entry e) { return e != null && entries.add(e); }
    @Override public String getLabel() { return label; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
    @Override public Mode getMode() { return mode; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    @Override public float getCircleRadius() { return circleRadius; }
    @Override public int getCircleColor() { return circleColor; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    @Override public float getValueTextSize() { return valueTextSize; }
    @Override public int getValueTextColor() { return valueTextColor; }

    public void setMode(Mode mode) { this.mode = mode; }
    public void setColor(int color) { this.color = color; }
    public void setCircleColor(int color) { this.circleColor = color; }
    public void setFillColor(int color) { this.fillColor = color; }
    public void setFillAlpha(int alpha) { this.fillAlpha = alpha; }
    public void setValueTextColor(int color) { this.valueTextColor = color; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public void setCircleRadius(float radius) { this.circleRadius = radius; }
    public void setValueTextSize(float size) { this.valueTextSize = size; }
    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
}
