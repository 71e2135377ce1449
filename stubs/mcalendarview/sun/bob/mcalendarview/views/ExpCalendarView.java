// Stand-in for mCalendarView's ExpCalendarView (library not served here): a month grid (Sunday first,
// six weeks) that draws the marked dates, reports taps on a day and turns the month by swipe or travelTo.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

public class ExpCalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final MarkedDates markedDates = new MarkedDates();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDateClickListener dateClickListener = new OnExpDateClickListener();
    private OnMonthScrollListener monthScrollListener;
    private int year, month; // month 1-12
    private float downX, downY;

    public ExpCalendarView(Context context) { this(context, null); }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public MarkedDates getMarkedDates() { return markedDates; }

    public ExpCalendarView setOnDateClickListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
        return this;
    }

    public ExpCalendarView setOnMonthScrollListener(OnMonthScrollListener listener) {
        this.monthScrollListener = listener;
        return this;
    }

    public ExpCalendarView markDate(DateData date) {
        markedDates.add(date);
        invalidate();
        return this;
    }

    /** Shows the month of the date (a month out of 1-12 rolls into the year before or after). */
    public void travelTo(DateData date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.getYear(), date.getMonth() - 1, 1);
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
        if (y == year && m == month) return;
        year = y;
        month = m;
        invalidate();
        if (monthScrollListener != null) monthScrollListener.onMonthChange(year, month);
    }

    /** The day shown in the cell (row 0-5, column 0-6) of the current month's grid. */
    private DateData dayAt(int row, int col) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.DATE, row * 7 + col - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightSpec) : w;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / 7f, ch = getHeight() / 7f, r = Math.min(cw, ch) * 0.42f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ch * 0.38f);
        paint.setColor(Color.GRAY);
        for (int col = 0; col < 7; col++) canvas.drawText(WEEK[col], cw * (col + 0.5f), ch * 0.62f, paint);
        Calendar now = Calendar.getInstance();
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                DateData d = dayAt(row, col);
                float cx = cw * (col + 0.5f), cy = ch * (row + 1.5f);
                DateData mark = markedDates.find(d.getYear(), d.getMonth(), d.getDay(), false);
                MarkStyle style = mark == null ? null : mark.getMarkStyle();
                boolean filled = style != null && style.getStyle() == MarkStyle.BACKGROUND && Color.alpha(style.getColor()) > 0;
                if (filled) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(style.getColor());
                    canvas.drawCircle(cx, cy, r, paint);
                } else if (style != null && style.getStyle() != MarkStyle.BACKGROUND) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(r / 10);
                    paint.setColor(style.getColor() == 0 ? Color.GRAY : style.getColor());
                    canvas.drawCircle(cx, cy, r, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                boolean today = d.sameDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
                paint.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                paint.setColor(filled ? Color.WHITE : d.getMonth() == month ? Color.DKGRAY : Color.LTGRAY);
                canvas.drawText(String.valueOf(d.getDay()), cx, cy + paint.getTextSize() / 3, paint);
            }
        }
        paint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (monthScrollListener != null && getWidth() > 0) monthScrollListener.onMonthScroll(Math.abs(dx) / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
                float slop = getWidth() / 7f / 3;
                if (Math.abs(dx) > getWidth() / 5f) {
                    travelTo(new DateData(year, month + (dx < 0 ? 1 : -1), 1));
                } else if (Math.abs(dx) < slop && Math.abs(ev.getY() - downY) < slop) {
                    int row = (int) (ev.getY() / (getHeight() / 7f)) - 1, col = (int) (ev.getX() / (getWidth() / 7f));
                    if (row >= 0 && row < 6 && col >= 0 && col < 7) {
                        performClick();
                        if (dateClickListener != null) dateClickListener.onDateClick(this, dayAt(row, col));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
