/*
 * Three NumberPickers for year, month and day are always set together by show(y, m, d). It clamps
 * the year to the range, the month to the months allowed in that year and the day to the days
 * allowed in that month, then rewrites each picker's bounds. Every wheel change calls show with
 * all three values, so changing the year or month also narrows or widens the other wheels.
 */
package com.sellelia.focusapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The birthday picker of the baby form (activity_baby_init): year, month and day wheels kept
 * inside a start and an end date. Dates are "yyyy-MM-dd"; the default range is 1970-01-01 to today.
 */
public class DatePickerView extends LinearLayout {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private Calendar start;
    private Calendar end;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        year = addPicker();
        month = addPicker();
        day = addPicker();
        start = parse("1970-01-01");
        end = Calendar.getInstance();
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> show(year.getValue(), month.getValue(), day.getValue());
        year.setOnValueChangedListener(listener);
        month.setOnValueChangedListener(listener);
        day.setOnValueChangedListener(listener);
        // Starts on today, which is the default end.
        show(end);
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Sets the range and the shown date; a date outside the range, or one that can't be read,
     * is moved to the nearest end of the range.
     */
    public void setDate(String startDate, String endDate, String date) {
        Calendar s = parse(startDate);
        Calendar e = parse(endDate);
        // A null or unreadable bound leaves the current one in place.
        if (s != null) {
            start = s;
        }
        if (e != null) {
            end = e;
        }
        Calendar c = parse(date);
        // A null or unreadable date shows the end of the range, not the start.
        show(c == null ? end : c);
    }

    public String getDateString() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
    }

    /** The shown date at local midnight, in milliseconds. */
    public long getDateLong() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0, so wheel month 1 becomes index 0.
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        return c.getTimeInMillis();
    }

    private void show(Calendar c) {
        show(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private void show(int y, int m, int d) {
        int sy = start.get(Calendar.YEAR), sm = start.get(Calendar.MONTH) + 1, sd = start.get(Calendar.DAY_OF_MONTH);
        int ey = end.get(Calendar.YEAR), em = end.get(Calendar.MONTH) + 1, ed = end.get(Calendar.DAY_OF_MONTH);
        y = Math.max(sy, Math.min(ey, y));
        // Month bounds depend on the clamped year: only the start year begins at the start month,
        // and only the end year stops at the end month.
        int minM = y == sy ? sm : 1, maxM = y == ey ? em : 12;
        m = Math.max(minM, Math.min(maxM, m));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int minD = y == sy && m == sm ? sd : 1;
        // Day 31 asked in a 30-day month becomes 30, and in the end month the day stops at the end
        // day.
        int maxD = y == ey && m == em ? ed : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        d = Math.max(minD, Math.min(maxD, d));
        setRange(year, sy, ey, y);
        setRange(month, minM, maxM, m);
        setRange(day, minD, maxD, d);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // Lowers the minimum to at most the old maximum before the new maximum is set, so when min
        // <= max the picker's minimum never exceeds its maximum between these calls.
        picker.setMinValue(Math.min(min, picker.getMaxValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
    }

    private static Calendar parse(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Non-lenient, so a day that does not exist in its month fails and gives null instead of
        // rolling into the next month.
        format.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date.trim()));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }
}
