/*
 * Pairs a float position with a clock time split from a seconds count into hours, minutes and
 * seconds, plus an HH:MM label. A range set through setRange lets setPosition wrap positions that
 * fall outside it.
 */
package app.ui.widget;

public class TimePosition {
    public float position;
    public float rangeStart;
    public float rangeEnd;
    public int hours;
    public int minutes;
    public int seconds;
    public String label;

    public TimePosition(int position, int seconds) {
        this.position = position;
        // For 3725 seconds this gives hours 1, minutes 125 / 60 = 2, seconds 125 % 60 = 5, and the
        // label "01:02".
        this.hours = seconds / 3600;
        this.minutes = (seconds % 3600) / 60;
        this.seconds = (seconds % 3600) % 60;
        this.label = String.format("%02d:%02d", this.hours, this.minutes);
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public float getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    // Wraps a position that leaves the range around to its other end.
    public void setPosition(float position) {
        if (position < rangeStart) {
            // Wraps by the overshoot: with range 0..100, -10 becomes 90 and 130 becomes 30. Until
            // setRange is called, the range is 0..0.
            position = rangeEnd - (rangeStart - position);
        } else if (position > rangeEnd) {
            position = rangeStart + (position - rangeEnd);
        }
        this.position = position;
    }

    public void setRange(float start, float end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    public boolean isInRange(float start, float end) {
        return position >= start && position <= end;
    }
}
