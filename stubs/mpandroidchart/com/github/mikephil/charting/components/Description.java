// Stand-in for MPAndroidChart's Description (library not served here): a text drawn in the lower right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty here, while the library's Description defaults to "Description Label".
     */
    private String text = "";

    public String getText() { return text; }
}
