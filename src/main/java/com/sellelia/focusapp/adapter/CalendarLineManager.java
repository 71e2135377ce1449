package com.sellelia.focusapp.adapter;

import android.content.Context;

/**
 * Vertical list manager of the calendar's record list (header plus the day's records).
 */
public class CalendarLineManager extends HomeCenterLinearManager {

    public CalendarLineManager(Context context) {
        // Items are laid out top to bottom, not reversed.
        super(context, VERTICAL, false);
    }
}
