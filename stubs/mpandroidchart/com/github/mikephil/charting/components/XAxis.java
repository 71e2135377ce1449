// Stand-in for MPAndroidChart's XAxis (library not served here): the horizontal axis, drawn at the bottom.
package com.github.mikephil.charting.components;

/**
 * No axis position here; the library's XAxis defaults to TOP.
 */
public class XAxis extends AxisBase {
}
