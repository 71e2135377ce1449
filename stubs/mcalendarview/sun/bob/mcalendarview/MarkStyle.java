// Stand-in for mCalendarView's MarkStyle (library not served here): how a marked date is drawn.
// BACKGROUND fills a circle in the colour; any other style draws a ring (grey when the colour is 0).
package sun.bob.mcalendarview;

public class MarkStyle {
    public static final int BACKGROUND = 1;

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() { return style; }
    public int getColor() { return color; }
}
