/*
 * Pairs a start and end Calendar with an integer state. Ranges sort by start time alone through
 * Calendar.compareTo, so end time and state never affect order, and two ranges starting at the
 * same instant compare as 0.
 */
package app.device;

import java.util.Calendar;

public class TimeRange implements Comparable<TimeRange> {
    public Calendar startTime = null;
    public Calendar endTime = null;
    public int state = 0;

    public int getState() {
        switch(this.state) {
        }

        return this.state;
    }

    public TimeRange(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int compareTo(TimeRange other) {
        return this.startTime.compareTo(other.startTime);
    }

    public void setState(int state) {
        this.state = state;
    }

    public Calendar getStartTime() {
        return this.startTime;
    }

    public Calendar getEndTime() {
        return this.endTime;
    }
}
