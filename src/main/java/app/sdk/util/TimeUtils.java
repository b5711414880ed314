/*
 * Converts a Calendar into ABS_TIME fields or into a compact timestamp string.
 */
package app.sdk.util;

import com.hik.RtspClient.ABS_TIME;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    public static ABS_TIME toAbsTime(Calendar calendar) {
        ABS_TIME absTime = new ABS_TIME();
        absTime.setYear(calendar.get(Calendar.YEAR));
        // Calendar months start at 0, so January's 0 becomes 1.
        absTime.setMonth(calendar.get(Calendar.MONTH) + 1);
        absTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        absTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        absTime.setMinute(calendar.get(Calendar.MINUTE));
        absTime.setSecond(calendar.get(Calendar.SECOND));
        return absTime;
    }

    /**
     * The pattern gives yyyyMMdd,HHmmss. and the comma and dot then become T and Z. The Z is only
     * a literal letter, and the time stays in the formatter's default zone.
     */
    public static String formatTimestamp(Calendar calendar) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd,HHmmss.", Locale.US);
        String timestamp = formatter.format(calendar.getTime());
        timestamp = timestamp.replace(',', 'T');
        timestamp = timestamp.replace('.', 'Z');
        return timestamp;
    }
}
