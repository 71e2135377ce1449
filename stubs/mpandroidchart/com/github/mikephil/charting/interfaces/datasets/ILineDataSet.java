// Stand-in for MPAndroidChart's ILineDataSet (library not served here): what LineChart reads of a line set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    boolean addEntry(Entry e);
    String getLabel();
    int getColor();
    float getLineWidth();
    LineDataSet.Mode getMode();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    int getCircleColor();
    boolean isDrawValuesEnabled();
    float getValueTextSize();
    int getValueTextColor();
}
