/*
 * Runs when a DateTimePicker wheel starts or stops being dragged: the start sets the owner's
 * scrolling flag, and the stop stores the settled wheel's value in the owner, calls
 * commitSelection and clears the flag. Month items are 0-based and day items are the day minus
 * one. So month item 1 is February, and items 3, 5, 8 and 10 are April, June, September and
 * November, whose day wheel is clamped to item 29.
 */
package app.playback.controls;

import com.lorbeZo.iVMS.ui.component.wheel.WheelView;

import wheel.OnWheelScrollListener;

/**
 * 滑动滚轮的监听器
 * 根据当前的年份和月份校正天数滚轮的取值，使日期不超出当月的天数，然后提交所选的时间。
 */

public class WheelScrollHandler implements OnWheelScrollListener {
    public final DateTimePicker owner;
    public WheelScrollHandler(DateTimePicker outerObj) {
        this.owner = outerObj;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
      // The leap flag is refreshed from the year wheel before any branch, so every February clamp
      // uses the year now shown.
      owner.setLeapYear(owner.checkLeapYear(owner.getYears().get(owner.getYearPicker().getCurrentItem())));
        if (wheel.equals(owner.getYearPicker())) {
            // A year change can leave February 29 (month item 1, day item 28) in a non-leap year,
            // so the day wheel then moves to item 27, the 28th.
            if (1 == owner.getMonthPicker().getCurrentItem()
                    && 28 == owner.getDayPicker().getCurrentItem()
                    && !owner.isLeapYear()) {
                owner.getDayPicker().setCurrentItem(27, true);
                owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()-1));
            }
            owner.setYear(owner.getYears().get(owner.getYearPicker().getCurrentItem()));
        } else if (wheel.equals(owner.getMonthPicker())) {
            switch (owner.getMonthPicker().getCurrentItem()) {
                case 1:// 2月时，将超出当月天数的日期校正到当月的最后一天
                    // Day items 30, 29 and 28 move to item 28 in a leap year and to item 27
                    // otherwise; item 28 in a leap year stays where it is.
                    if (30 == owner.getDayPicker().getCurrentItem()) {
                        if (!owner.isLeapYear()) {
                            owner.getDayPicker().setCurrentItem(27, true);
                            // In each clamp the subtracted offset equals the old item minus the
                            // target item (30 − 3 = 27, 29 − 2 = 27, 28 − 1 = 27). So displayValue
                            // gets the target item when the offset is taken from the item the
                            // wheel held before the move.
                            owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 3));
                        } else {
                            owner.getDayPicker().setCurrentItem(28, true);
                            owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 2));
                        }
                    } else if (29 == owner.getDayPicker().getCurrentItem()) {
                            if (owner.isLeapYear()) {
                                owner.getDayPicker().setCurrentItem(28, true);
                                owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 1));
                            } else {
                                owner.getDayPicker().setCurrentItem(27, true);
                                owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 2));
                            }
                    } else if (28 == owner.getDayPicker().getCurrentItem()) {
                        if (!owner.isLeapYear()) {
                            owner.getDayPicker().setCurrentItem(27, true);
                            owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() -1));
                        }else{
                            owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
                        }
                    }
                    break;
                case 3:
                case 5:
                case 8:
                case 10:
                    // For these 30-day months only item 30, the 31st, lies past the end, and it
                    // moves to item 29.
                    if (30 == owner.getDayPicker().getCurrentItem()) {
                        owner.getDayPicker().setCurrentItem(29, true);
                        owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 1));
                    }
                    break;
                default:
                    break;
            }
            // The month is stored as its 0-based item.
            owner.setMonth(owner.getMonthPicker().getCurrentItem());
        } else if (wheel.equals(owner.getDayPicker())) {
            // A settled day wheel gets the same clamps as a month change, checked from the highest
            // item down; any day the month can hold is stored as shown.
            if (30 == owner.getDayPicker().getCurrentItem()) {
                if (1 == owner.getMonthPicker().getCurrentItem()) {
                    if (!owner.isLeapYear()) {
                        owner.getDayPicker().setCurrentItem(27, true);
                        owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 3));
                    } else {
                        owner.getDayPicker().setCurrentItem(28, true);
                        owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 2));
                    }

                } else if (3 == owner.getMonthPicker().getCurrentItem()
                        || 5 == owner.getMonthPicker().getCurrentItem()
                        || 8 == owner.getMonthPicker().getCurrentItem()
                        || 10 == owner.getMonthPicker().getCurrentItem()) {
                    owner.getDayPicker().setCurrentItem(29, true);
                    owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 1));
                }else{
                    owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
                }

            }
            else if (29 == owner.getDayPicker().getCurrentItem()) {
                if (1 == owner.getMonthPicker().getCurrentItem()) {
                    if (owner.isLeapYear()) {
                        owner.getDayPicker().setCurrentItem(28, true);
                        owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 1));
                    } else {
                        owner.getDayPicker().setCurrentItem(27, true);
                        owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 2));
                    }
                }else{
                    owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
                }
            }
            else if (28 == owner.getDayPicker().getCurrentItem()) {
                if (1 == owner.getMonthPicker().getCurrentItem()) {
                    if (!owner.isLeapYear()) {
                        owner.getDayPicker().setCurrentItem(27, true);
                        owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem() - 1));
                    } else {
                        owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
                    }
                }else{
                    owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
                }
            }else{
                owner.setDay(owner.displayValue(owner.getDayPicker().getCurrentItem()));
            }

        } else if (wheel.equals(owner.getHourPicker())) {
            // Hour and minute values are stored as their item numbers, without clamping.
            owner.setHour(owner.getHourPicker().getCurrentItem());
        } else if (wheel.equals(owner.getMinutePicker())) {
            owner.setMinute(owner.getMinutePicker().getCurrentItem());
        }
        // The scrolling flag is cleared after the commit, so WheelChangedHandler ignores changes
        // until onScrollingStarted sets it again.
        owner.commitSelection();
        owner.setScrolling( false );
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // The flag lets WheelChangedHandler act on wheel changes for the length of this drag.
        owner.setScrolling(true);
    }
}
