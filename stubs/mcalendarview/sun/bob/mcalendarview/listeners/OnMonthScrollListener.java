// Stand-in for mCalendarView's OnMonthScrollListener (library not served here): told while a swipe moves
// the month and when another month is shown.
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthScrollListener {
    public abstract void onMonthChange(int year, int month);

    public abstract void onMonthScroll(float positionOffset);
}
