/*
 * Keeps a DateTimePicker's wheels consistent during a drag: when the month, day, hour or minute
 * wheel wraps past its end, the next larger wheel steps forward or back and the owner's stored
 * value is updated. Changes count only while the owner's scrolling flag is set; WheelScrollHandler
 * sets it when a drag starts and clears it after committing. A change on the year wheel itself is
 * not handled here.
 */
package app.playback.controls;

import com.lorbeZo.iVMS.ui.component.wheel.WheelView;

import app.util.AppLog;

import wheel.OnWheelChangedListener;

/**
 *
 * 滚动选择时的档次监听
 * 某个滚轮越过首尾时，同步调整相邻的滚轮
 */
public class WheelChangedHandler implements OnWheelChangedListener {
    public final DateTimePicker owner;
    public WheelChangedHandler(DateTimePicker outerObj) {
        this.owner = outerObj;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if( !owner.isScrolling() ) {
            return;
        }
        AppLog.logVerbose("DateTimePickerControl", "onWheelChangedListener...oldValue =" + oldValue
                 + ";newValue=" + newValue);
        // The leap flag is recomputed from the year wheel first, so the hour branch below tests
        // the year now shown.
        owner.setLeapYear(owner.checkLeapYear(owner.getYears().get(owner.getYearPicker().getCurrentItem())));
        if (!wheel.equals(owner.getYearPicker())) {
            if (wheel.equals(owner.getMonthPicker())) {
                // Wheel items are 0-based, so adding one gives the month number. A wrap from
                // December to January moves the year wheel one item forward, and a wrap from
                // January to December moves it one item back.
                int oldVal = oldValue+1;
                int newVal = newValue+1;
                if(oldVal == 12 && newVal == 1) {
                    owner.getYearPicker().setCurrentItem(owner.getYearPicker().getCurrentItem() + 1);
                    owner.setYear(owner.getYears().get(owner.getYearPicker().getCurrentItem()));
                }
                else if (oldVal == 1 && newVal == 12)
                {
                    owner.getYearPicker().setCurrentItem(owner.getYearPicker().getCurrentItem()-1);
                    owner.setYear(owner.getYears().get(owner.getYearPicker().getCurrentItem()));
                }
            } else if (wheel.equals(owner.getDayPicker())) {
                int oldVal = oldValue + 1;
                int newVal = newValue + 1;
                // 同步改变月份
                switch(oldVal) {
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                        if (newVal == 1) {
                            owner.getMonthPicker().setCurrentItem(owner.getMonthPicker().getCurrentItem() + 1);
                            owner.setMonth(owner.getMonthPicker().getCurrentItem());
                        }
                        break;
                    case 1:
                        if(newVal == 28 ||newVal == 29 || newVal == 30 || newVal == 31) {
                            owner.getMonthPicker().setCurrentItem(owner.getMonthPicker().getCurrentItem() - 1);
                            owner.setMonth(owner.getMonthPicker().getCurrentItem());
                        }
                        break;
                }
            } else if (wheel.equals(owner.getHourPicker())) {
                // An hour wrap from 23 to 0 advances the day. From February 28 (month item 1, day
                // item 27) the day wheel moves four items in a non-leap year and one in a leap
                // year; from February 29 it moves three; anywhere else it moves one.
                if (oldValue == 23 && newValue == 0) {
                    if(2==owner.getMonthPicker().getCurrentItem()+1 && 28==owner.getDayPicker().getCurrentItem()+1) {
                        if (!owner.isLeapYear()) {
                            owner.getDayPicker().setCurrentItem(owner.getDayPicker().getCurrentItem() + 4);
                        } else {
                            owner.getDayPicker().setCurrentItem(owner.getDayPicker().getCurrentItem() + 1);
                        }
                    }else if(2==owner.getMonthPicker().getCurrentItem()+1 && 29==owner.getDayPicker().getCurrentItem()+1){
                        owner.getDayPicker().setCurrentItem(owner.getDayPicker().getCurrentItem()+3);
                    }else{
                        owner.getDayPicker().setCurrentItem(owner.getDayPicker().getCurrentItem() + 1);
                    }

                    owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
                } else if (oldValue == 0 && newValue == 23) {
                    if(3==owner.getMonthPicker().getCurrentItem()+1 && 1==owner.getDayPicker().getCurrentItem()+1){
                        if(owner.isLeapYear()){
                            owner.getDayPicker().setCurrentItem(owner.getDayPicker().getCurrentItem() - 3);
                        }else{
                            owner.getDayPicker().setCurrentItem(owner.getDayPicker().getCurrentItem() - 4);
                        }
                    } else{
                        owner.getDayPicker().setCurrentItem(owner.getDayPicker().getCurrentItem() - 1);
                    }
                    owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
                }
            } else if (wheel.equals(owner.getMinutePicker())) {
                // A minute wrap from 59 to 0 moves the hour wheel one item forward, and a wrap
                // from 0 to 59 moves it one item back.
                if (oldValue == 59 && newValue == 0) {
                    owner.getHourPicker().setCurrentItem(owner.getHourPicker().getCurrentItem() + 1);
                    owner.setHour(owner.getHourPicker().getCurrentItem());
                } else if (oldValue == 0 && newValue == 59) {
                    owner.getHourPicker().setCurrentItem(owner.getHourPicker().getCurrentItem() - 1);
                    owner.setHour(owner.getHourPicker().getCurrentItem());
                }
            }
        }
    }
}
