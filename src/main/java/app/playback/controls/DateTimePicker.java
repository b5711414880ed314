package app.playback.controls;

import android.widget.LinearLayout;

import app.ui.util.CalendarRange;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.wheel.WheelView;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wheel.NumericWheelAdapter;

/**
 * Wheel picker for the start or end time of a playback search. The year wheel covers 100 years
 * around the current year, and the other wheels are cyclic.
 */
public class DateTimePicker {
    public PlaybackChannelListActivity activity;
    public LinearLayout pickerLayout;
    public WheelView yearPicker;
    public WheelView monthPicker;
    public WheelView dayPicker;
    public WheelView hourPicker;
    public WheelView minutePicker;
    public List<Integer> years;
    public boolean leapYear;
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    public boolean startMode = false;
    /**
     * Set by the wheel scroll listener. While true, taps on the time labels and the picker
     * background are ignored.
     */
    public boolean scrolling = false;

    // Construction
    public DateTimePicker(PlaybackChannelListActivity host) {
        // Views must be bound before initPickers and bindListeners, since both dereference the
        // wheel views.
        activity = host;
        bindViews();
        initPickers();
        bindListeners();
    }

    // Accessors used by the wheel listeners

    public int setMonth(int month) {
        this.month = month;
        return month;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        return scrolling;
    }

    public int setHour(int hour) {
        this.hour = hour;
        return hour;
    }

    public boolean isLeapYear() {
        return leapYear;
    }

    public boolean setLeapYear(boolean leapYear) {
        this.leapYear = leapYear;
        return leapYear;
    }

    public int setMinute(int minute) {
        this.minute = minute;
        return minute;
    }

    public WheelView getHourPicker() {
        return hourPicker;
    }

    public WheelView getMinutePicker() {
        return minutePicker;
    }

    public boolean checkLeapYear(int year) {
        return leapYearCheck(year);
    }

    public int setDay(int day) {
        this.day = day;
        return day;
    }

    public void commitSelection() {
        saveSelection();
    }

    public static int toOneBasedOf(DateTimePicker picker, int index) {
        return picker.displayValue(index);
    }

    public WheelView getYearPicker() {
        return yearPicker;
    }

    public int setYear(int year) {
        this.year = year;
        return year;
    }

    public List<Integer> getYears() {
        return years;
    }

    public WheelView getMonthPicker() {
        return monthPicker;
    }

    public WheelView getDayPicker() {
        return dayPicker;
    }

    /**
     * The visibility of the date and time picker layout
     * @return View.GONE / View.VISIBLE
     */
    public int getVisibility() {
        return pickerLayout.getVisibility();
    }

    /**
     * Sets the visibility of the date and time picker layout
     * @param visibility View.GONE / View.VISIBLE
     */
    public void setVisibility(int visibility) {
        pickerLayout.setVisibility(visibility);
    }

    /**
     * Set the picker dataset according to the start or end time of the time segment
     * @param start True, then set according to the start time of the time segment.
     *              Otherwise, set according to the end time of the time segment.
     */
    public void applyStartMode(boolean start) {
        startMode = start;

        int[] calenderFields;
        // Index 0 of getCalendarFields holds the start time and index 1 holds the end time.
        if (startMode) {
            calenderFields = CalendarRange.getCalendarFields()[0];
        } else {
            calenderFields = CalendarRange.getCalendarFields()[1];
        }

        year = calenderFields[0];
        // The stored month is 1-based, and the month wheel index is 0-based.
        month = calenderFields[1] - 1;
        day = calenderFields[2];
        hour = calenderFields[3];
        minute = calenderFields[4];

        // The years list always has 100 entries. If the year is outside the range, the year wheel
        // keeps its previous position.
        for (int i = 0; i < 100; i++) {
            if (years.get(i) == year) {
                yearPicker.setCurrentItem(i);
                break;
            }
        }
        monthPicker.setCurrentItem(month);
        // The day wheel starts at 1, so the index is day - 1. Hour and minute wheels start at 0,
        // so their value equals their index.
        dayPicker.setCurrentItem(day - 1);
        hourPicker.setCurrentItem(hour);
        minutePicker.setCurrentItem(minute);
    }

    /**
     * Has the picker scrolled
     * @return true if scrolled, otherwise false
     */
    public boolean isScrollingActive() {
        return scrolling;
    }

    /**
     * Bind the views in the picker
     */
    public final void bindViews() {
        pickerLayout = (LinearLayout) activity.findViewById(R.id.date_time_picker_layout);
        yearPicker = (WheelView) activity.findViewById(R.id.year_picker_view);
        monthPicker = (WheelView) activity.findViewById(R.id.month_picker_view);
        dayPicker = (WheelView) activity.findViewById(R.id.day_picker_view);
        hourPicker = (WheelView) activity.findViewById(R.id.hour_picker_view);
        minutePicker = (WheelView) activity.findViewById(R.id.minute_picker_view);
    }

    /**
     * Initialize the picker dataset
     */
    public final void initPickers() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        leapYear = leapYearCheck(currentYear);

        // Spans currentYear - 49 to currentYear + 50 inclusive. For 2024 that is 1975 to 2074, 100
        // entries.
        int first = currentYear - 49;
        int last = first + 99;
        years = new ArrayList<Integer>();
        for (int i = first; i < last + 1; i++) {
            years.add(i);
        }
        yearPicker.setAdapter(new NumericWheelAdapter(years));
        monthPicker.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthPicker.setCyclic(true);
        dayPicker.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        dayPicker.setCyclic(true);
        hourPicker.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hourPicker.setCyclic(true);
        minutePicker.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minutePicker.setCyclic(true);
    }

    /**
     * Whether the given year is a leap year
     * @param year the given year
     * @return true if it is a leap year, otherwise false
     */
    public final boolean leapYearCheck(int year) {
        // Gregorian rule: 2000 is a leap year, 1900 is not, and 2024 is.
        return year % 400 == 0 || (year % 4 == 0 && year % 100 != 0);
    }

    /**
     * Bind the listeners for the date and time picker
     */
    public final void bindListeners() {
        // The touch listener on the layout keeps touches on the picker area from reaching the
        // views beneath.
        pickerLayout.setOnTouchListener(new WindowTouchConsumer(this));

        // Date scrolling event
        WheelScrollHandler scrollHandler = new WheelScrollHandler(this);
        yearPicker.addScrollingListener(scrollHandler);
        monthPicker.addScrollingListener(scrollHandler);
        dayPicker.addScrollingListener(scrollHandler);
        hourPicker.addScrollingListener(scrollHandler);
        minutePicker.addScrollingListener(scrollHandler);

        // Date changed event
        WheelChangedHandler changeHandler = new WheelChangedHandler(this);
        yearPicker.addChangingListener(changeHandler);
        monthPicker.addChangingListener(changeHandler);
        dayPicker.addChangingListener(changeHandler);
        hourPicker.addChangingListener(changeHandler);
        minutePicker.addChangingListener(changeHandler);
    }

    public final int displayValue(int index) {
        return index + 1;
    }

    /**
     * Saves the time that was set with the date and time picker
     */
    public final void saveSelection() {
        // Stored in the same order that applyStartMode reads: year, month, day, hour, minute.
        int[] calenderFields = {year, month, day, hour, minute};

        if (startMode) {
            CalendarRange.setStartTime(calenderFields);
        } else {
            CalendarRange.setEndTime(calenderFields);
        }

        // Refreshes the displayed labels after CalendarRange has been updated.
        activity.updateTimeLabels();
    }
}
