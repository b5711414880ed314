/*
 * Keeps mobile and Wi-Fi byte counters for today, the month and all time. The constructor loads
 * them from SystemConfig. addTraffic adds to one set, chosen by the login manager's isMobile, and
 * saves all six counters with today's date. checkDate compares the loaded date with today to zero
 * the daily counters and, on a month change, the monthly ones. formatBytes renders a byte count
 * for display.
 */
package c.b.a.c.usage;

import app.settings.SystemConfig;

import com.lorbeZo.iVMS.app.CustomApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网络流量统计管理类
 */

public class TrafficCounter {

    public static TrafficCounter instance;

    public long mobileToday;
    public long mobileMonth;
    public long mobileTotal;

    public long wifiToday;
    public long wifiTotal;
    public long wifiMonth;

    public String lastDate;

    public TrafficCounter() {
        loadFromPrefs();
    }

    public static synchronized TrafficCounter getInstance() {
        if (instance == null) {
            instance = new TrafficCounter();
        }
        return instance;
    }

    public void reset() {

        mobileToday = 0;
        mobileMonth = 0;
        mobileTotal = 0;

        wifiToday = 0;
        wifiMonth = 0;
        wifiTotal = 0;

        // Zeroes all six counters and saves them; lastDate is left unchanged.
        saveToPrefs();
    }

    public void addTraffic(long value) {

        // The connection type is checked on every call, so each chunk is credited to whichever
        // network is active when it is reported.
        if (CustomApplication.getInstance().getLoginManager().isMobile()) {
            mobileTotal += value;
            mobileMonth += value;
            mobileToday += value;
        } else {
            wifiTotal += value;
            wifiMonth += value;
            wifiToday += value;
        }

        // Every addition writes all six counters and today's date through SystemConfig.
        saveToPrefs();
    }

    public final boolean isToday(String fileName) {

        String currentDate = today();
        return currentDate.equals(fileName);
    }

    public final String today() {
        // Dates are yyyyMMdd strings, so same-day and same-month checks are plain string
        // comparisons.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        return currentDate;
    }

    public final boolean isSameMonth(String loadDate) {

        String currentDate = today();

        // Dropping the last two characters leaves the yyyyMM prefix. Two dates that differ only in
        // the day are therefore the same month.
        boolean isSame = currentDate.substring(0, currentDate.length() - 2).equals(loadDate.substring(0, loadDate.length() - 2));
        return isSame;
    }

    /**
     * Values under 10 show "0KB". Below 1 MiB the value is shown in KB, and each later step
     * divides by 1024 again, with two decimals: 1536 gives "1.50KB", 512 gives "0.50KB".
     */
    public String formatBytes(long value) {

        String result = "";
        if (value < 10) {
            result = "0KB";
        } else if (value < 1024 * 1024) {
            result = new DecimalFormat("0.00").format((float) value / (1024)) + "KB";
        } else if ((value /= 1024) < 1024 * 1024) {
            result = new DecimalFormat("0.00").format((float) value / (1024)) + "MB";
        } else if ((value /= 1024) < 1024 * 1024) {
            result = new DecimalFormat("0.00").format((float) value / (1024)) + "GB";
        } else {
            value /= 1024;
            result = new DecimalFormat("0.00").format((float) value / (1024)) + "TB";
        }
        return result;
    }

    public long getMobileMonth() {
        return mobileMonth;
    }

    public long getMobileToday() {
        return mobileToday;
    }

    public long getMobileTotal() {
        return mobileTotal;
    }

    public long getWifiMonth() {
        return wifiMonth;
    }

    public long getWifiToday() {
        return wifiToday;
    }

    public long getWifiTotal() {
        return wifiTotal;
    }

    public final void loadFromPrefs() {

        lastDate = SystemConfig.getInstance().getCurrentTime();  //String
        mobileToday = SystemConfig.getInstance().getMobileTodayTraffic(); //long
        mobileMonth = SystemConfig.getInstance().getMobileMonthTraffic();//long
        mobileTotal = SystemConfig.getInstance().getMobileHistoryTraffic();//long

        wifiToday = SystemConfig.getInstance().getWifiTodayTraffic();//long
        wifiMonth = SystemConfig.getInstance().getWifiMonthTraffic();//long
        wifiTotal = SystemConfig.getInstance().getWifiHistoryTraffic();//long
    }

    public void checkDate() {

        // An empty stored date skips all resets and only records today.
        if (!"".equals(lastDate)) {
            if (isToday(lastDate)) {
                return;
            } else {
                wifiToday = 0;
                mobileToday = 0;

                // The monthly counters are reset only after the daily ones, and only when the
                // stored date falls in another month.
                if (!isSameMonth(lastDate)) {
                    wifiMonth = 0;
                    mobileMonth = 0;
                }
            }
        }

        // lastDate changes only in memory here; saveToPrefs stores today() rather than this field.
        lastDate = today();
    }

    public final void saveToPrefs() {

        SystemConfig.getInstance().saveTrafficStats(mobileToday, mobileMonth, mobileTotal, wifiToday, wifiMonth, wifiTotal, today());
    }
}
