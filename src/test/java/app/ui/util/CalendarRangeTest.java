/*
 * Sets the shared start and end calendars of CalendarRange and moves one end at a time. Each
 * change keeps the span between one minute and one day by moving the other end. A span already
 * within those limits is left as set.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The playback search range: from one minute to one day, the other end follows a change. */
public class CalendarRangeTest {

    /**
     * Formats both ends as "start / end".
     */
    static String range() {
        return CalendarRange.formatDateTime(CalendarRange.getCalendarFields()[0]) + " / "
                + CalendarRange.formatDateTime(CalendarRange.getCalendarFields()[1]);
    }

    @Test
    public void eachEndKeepsTheSpanBetweenAMinuteAndADay() {
        // The calendars are static and shared, so both ends are set here first.
        CalendarRange.getCalendars()[0].set(2024, Calendar.JANUARY, 1, 8, 0, 0);
        CalendarRange.getCalendars()[1].set(2024, Calendar.JANUARY, 1, 10, 0, 0);

        // The arrays hold year, month from 0, day, hour and minute. An end at 3 Jan 09:30 is more
        // than a day after the start, so the start moves to 2 Jan 09:30.
        CalendarRange.setEndTime(new int[] {2024, 0, 3, 9, 30});
        assertEquals("2024-01-02  09:30 / 2024-01-03  09:30", range());
        // A start of 12:00 is after the end of 09:30, so the end moves to one minute after it.
        CalendarRange.setStartTime(new int[] {2024, 0, 3, 12, 0});
        assertEquals("2024-01-03  12:00 / 2024-01-03  12:01", range());
        // An end of 11:00 is before the start of 12:00, so the start moves to one minute before
        // it: 10:59.
        CalendarRange.setEndTime(new int[] {2024, 0, 3, 11, 0});
        assertEquals("2024-01-03  10:59 / 2024-01-03  11:00", range());
        // From 1 Jan 11:00, an end on 3 Jan is two days off, so it comes back to 2 Jan 11:00.
        CalendarRange.setStartTime(new int[] {2024, 0, 1, 11, 0});
        assertEquals("2024-01-01  11:00 / 2024-01-02  11:00", range());
        // a span inside the limits is kept as set
        CalendarRange.setEndTime(new int[] {2024, 0, 1, 23, 59});
        assertEquals("2024-01-01  11:00 / 2024-01-01  23:59", range());
    }
}
