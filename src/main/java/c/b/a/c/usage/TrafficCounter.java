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

    public long wifiMonthly;
    public long wifiDaily;
    public long wifiTotal;

    public long mobileMonthly;
    public long mobileTotal;
    public long mobileDaily;

    public String lastDate;

    /**
     * Counters are loaded from stored settings when the single instance is first created.
     */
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

        wifiMonthly = 0;
        wifiDaily = 0;
        wifiTotal = 0;

        mobileMonthly = 0;
        mobileDaily = 0;
        mobileTotal = 0;

        saveToPrefs();
    }

    /**
     * Adds to the three counters of the current network type, chosen by isMobile, and persists at
     * once, so each call writes settings. value is not checked; a negative one lowers the
     * counters.
     */
    public void addTraffic(long value) {

        if (CustomApplication.getInstance().getLoginManager().isMobile()) {
            wifiTotal += value;
            wifiDaily += value;
            wifiMonthly += value;
        } else {
            mobileTotal += value;
            mobileDaily += value;
            mobileMonthly += value;
        }

        saveToPrefs();
    }

    /**
     * fileName must be an eight-digit yyyyMMdd string in the default locale to match.
     */
    public final boolean isToday(String fileName) {

        String currentDate = today();
        return currentDate.equals(fileName);
    }

    public final String today() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        return currentDate;
    }

    /**
     * Drops the last two characters, the day, from both strings and compares the year and month
     * left over. loadDate must be at least two characters long or substring throws.
     */
    public final boolean isSameMonth(String loadDate) {

        String currentDate = today();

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

    public long getWifiDaily() {
        return wifiDaily;
    }

    public long getWifiMonthly() {
        return wifiMonthly;
    }

    public long getWifiTotal() {
        return wifiTotal;
    }

    public long getMobileDaily() {
        return mobileDaily;
    }

    public long getMobileMonthly() {
        return mobileMonthly;
    }

    public long getMobileTotal() {
        return mobileTotal;
    }

    public final void loadFromPrefs() {

        lastDate = SystemConfig.getInstance().getCurrentTime();  //String
        wifiMonthly = SystemConfig.getInstance().getMobileTodayTraffic(); //long
        wifiDaily = SystemConfig.getInstance().getMobileMonthTraffic();//long
        wifiTotal = SystemConfig.getInstance().getMobileHistoryTraffic();//long

        mobileMonthly = SystemConfig.getInstance().getWifiTodayTraffic();//long
        mobileDaily = SystemConfig.getInstance().getWifiMonthTraffic();//long
        mobileTotal = SystemConfig.getInstance().getWifiHistoryTraffic();//long
    }

    public void checkDate() {

        // An empty lastDate skips the checks and only stamps today.
        if (!"".equals(lastDate)) {
            if (isToday(lastDate)) {
                return;
            } else {
                mobileMonthly = 0;
                wifiMonthly = 0;

                if (!isSameMonth(lastDate)) {
                    mobileDaily = 0;
                    wifiDaily = 0;
                }
            }
        }

        lastDate = today();
    }

    public final void saveToPrefs() {

        // The saved date is always today(), not lastDate.
        SystemConfig.getInstance().saveTrafficStats(wifiMonthly, wifiDaily, wifiTotal, mobileMonthly, mobileDaily, mobileTotal, today());
    }
}
