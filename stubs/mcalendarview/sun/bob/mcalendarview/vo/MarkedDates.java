// Stand-in for mCalendarView's MarkedDates (library not served here): the dates marked on a calendar.
package sun.bob.mcalendarview.vo;

import java.util.ArrayList;

public class MarkedDates {
    private final ArrayList<DateData> dates = new ArrayList<>();

    public ArrayList<DateData> getAll() { return dates; }

    /** Marks a date; a date marked again keeps only its newest style. */
    public void add(DateData date) {
        find(date.getYear(), date.getMonth(), date.getDay(), true);
        dates.add(date);
    }

    /** Removes every mark. */
    public void removeAdd() { dates.clear(); }

    /** The marked date for that day, or null; removes it when remove is true. */
    public DateData find(int y, int m, int d, boolean remove) {
        for (int i = dates.size() - 1; i >= 0; i--) {
            DateData dd = dates.get(i);
            if (dd.sameDay(y, m, d)) return remove ? dates.remove(i) : dd;
        }
        return null;
    }
}
