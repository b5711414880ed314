/*
 * Robolectric tests of the data-usage screen and of TrafficCounter's byte formatting. shown saves
 * six traffic totals with a last-counted date and drops the counter singleton so that the next
 * screen rebuilds it from those saved values. It then reads the six figures back in screen order.
 * The date decides which figures are reset. The same day keeps them all. Another day in the same
 * month zeroes both "today" figures. Another month zeroes "today" and "month", while the totals
 * always stay.
 */
package com.lorbeZo.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.settings.SystemConfig;
import c.b.a.c.usage.TrafficCounter;

import com.lorbeZo.iVMS.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStatisticsActivityTest {

    /** The six figures as the screen shows them: mobile today, month, total, then Wi-Fi. */
    private static String shown(String lastCountedOn) {
        // A new process first, so that the values saved next are the ones the screen loads.
        AppRun.newProcess();
        SystemConfig.getInstance().saveTrafficStats(1024, 2048, 3072, 4096, 5120, 6144, lastCountedOn);
        // Clearing the static instance forces TrafficCounter to reload from SystemConfig; a kept
        // instance would carry the figures of an earlier call.
        TrafficCounter.instance = null;
        DataStatisticsActivity screen = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        TextView[] views = {screen.todayFlowView, screen.monthFlowView, screen.historyFlowView,
            screen.wifiTodayFlowView, screen.wifiMonthFlowView, screen.wifiHistoryFlowView};
        StringBuilder figures = new StringBuilder();
        for (TextView view : views) {
            figures.append(view.getText()).append(' ');
        }
        return figures.toString().trim();
    }

    @Test
    public void aNewDayStartsTodayAtZeroAndANewMonthTheMonthToo() {
        String today = TrafficCounter.getInstance().today();
        assertEquals("1.00KB 2.00KB 3.00KB 4.00KB 5.00KB 6.00KB", shown(today));
        // Keeping the first six characters (year and month, in the yyyyMMdd form that "19991231"
        // shows) and using day "00" gives a date in this month that is never today.
        assertEquals("0KB 2.00KB 3.00KB 0KB 5.00KB 6.00KB", shown(today.substring(0, 6) + "00"));
        // A past month resets today and month for both mobile and Wi-Fi: 1024 and 2048 become 0KB,
        // and 4096 and 5120 do too.
        assertEquals("0KB 0KB 3.00KB 0KB 0KB 6.00KB", shown("19991231"));
    }

    @Test
    public void largerCountsAreShownInTheirUnit() {
        TrafficCounter counter = TrafficCounter.getInstance();
        // Units step by 1024, and 9 bytes shows as "0KB". For example, 1536 = 1.5 × 1024 gives
        // "1.50KB", and 3L << 20 = 3 × 1024² gives "3.00MB".
        assertEquals("0KB", counter.formatBytes(9));
        assertEquals("1.50KB", counter.formatBytes(1536));
        assertEquals("3.00MB", counter.formatBytes(3L << 20));
        assertEquals("5.00GB", counter.formatBytes(5L << 30));
        assertEquals("2.00TB", counter.formatBytes(2L << 40));
    }
}
