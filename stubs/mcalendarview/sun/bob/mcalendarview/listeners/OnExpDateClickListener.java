// Stand-in for mCalendarView's OnExpDateClickListener (library not served here): the default click
// handling of ExpCalendarView; a tap on a day of the previous or next month turns to that month.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class OnExpDateClickListener extends OnDateClickListener {
    @Override
    public void onDateClick(View view, DateData date) {
        if (view instanceof ExpCalendarView) {
            ExpCalendarView calendar = (ExpCalendarView) view;
            if (date.getYear() != calendar.getYear() || date.getMonth() != calendar.getMonth()) calendar.travelTo(date);
        }
    }
}
