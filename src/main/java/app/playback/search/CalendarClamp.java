/*
 * Clamps a Calendar in place to a lower or upper bound by copying the bound's millisecond time.
 */
package app.playback.search;

import java.util.Calendar;

/**
 * <p>Description: 本类提供上下限的框值</p>
 */
public class CalendarClamp {

    public void ensureNotBefore(Calendar calendar, Calendar lowerEnd) {
        if (calendar.before(lowerEnd)) {
            // before and after are strict, so a calendar equal to the bound is left unchanged.
            calendar.setTimeInMillis(lowerEnd.getTimeInMillis());
        }
    }

    public void ensureNotAfter(Calendar calendar, Calendar upperBound) {
        if (calendar.after(upperBound)) {
            calendar.setTimeInMillis(upperBound.getTimeInMillis());
        }
    }
}
