/*
 * Sets a logged-in device's clock to the phone's local time with SDK command 119. It does so only
 * when the ability data sets the busy flag and at least 600000 ms have passed since lastLoginTime.
 * A success stamps lastLoginTime again, so repeated calls within that window do nothing.
 */
package app.device.config;

import app.device.VpnProfile;
import app.util.AppLog;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.Calendar;

public class TimeSync {
    public static TimeSync instance;

    public static synchronized TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }

    public void syncTime(VpnProfile profile) {
        if (profile == null) {
            return;
        }
        // This is the same profile lock that loadAbility takes again, which Java allows, so
        // ability loading and time setting do not interleave.
        synchronized (profile) {
            // A negative login id means the device is not logged in.
            if (profile.getLoginId() < 0) {
                return;
            }
            if (!AbilityParser.getInstance().loadAbility(profile)) {
                return;
            }
            if (!profile.getConfigState().isBusy()) {
                return;
            }
            // For example, a stamp at 0 with a current time of 300000 is skipped, while 700000
            // sends the time.
            long lastLoginTime = System.currentTimeMillis() - profile.getLastLoginTime();
            if (lastLoginTime < 600000) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            NET_DVR_TIME time = new NET_DVR_TIME();
            time.dwYear = calendar.get(Calendar.YEAR);
            // Calendar months start at zero, so January's 0 is sent as 1.
            time.dwMonth = calendar.get(Calendar.MONTH) + 1;
            time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
            time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
            time.dwMinute = calendar.get(Calendar.MINUTE);
            time.dwSecond = calendar.get(Calendar.SECOND);

            String msg;
            int command = 119;
            boolean success = HCNetSDK.getInstance().NET_DVR_SetDVRConfig(profile.getLoginId(), command, -1, time);
            if (success) {
                // Only a success moves the stamp, so a failed attempt is retried on the next call.
                profile.setLastLoginTime(System.currentTimeMillis());
                msg = "校时成功,  月份： " + time.dwMonth;
            } else {
                msg = "校时失败， 错误码：" + HCNetSDK.getInstance().NET_DVR_GetLastError();
            }
            AppLog.logInfo("CustomLog", msg);
        }
    }
}
