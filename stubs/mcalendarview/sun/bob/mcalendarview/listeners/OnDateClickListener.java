// Stand-in for mCalendarView's OnDateClickListener (library not served here): told which day was tapped.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

public abstract class OnDateClickListener {
    public abstract void onDateClick(View view, DateData date);
}
