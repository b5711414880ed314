/*
 * Holds one shared start/end pair for a time range: index 0 is the start and index 1 is the end.
 * At class load the end is now and the start is the same minute one day earlier. setStartTime and
 * setEndTime each move the other calendar so the span stays between one minute and one day.
 * formatDateTime and getCalendarFields turn the pair into text and numbers.
 */
package app.ui.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 指定时间工具类，包括系统当前时间以及根据用户选择时间而进行的对日历的更新
 */
public class CalendarRange {
	/** 存储当前时间以及根据用户选定的时间而变化的日历 */
	public static final Calendar[] calendars = new Calendar[2];
	
	static {
		getCalendars()[1] = Calendar.getInstance();
		int year = getCalendars()[1].get(Calendar.YEAR);
		int month = getCalendars()[1].get(Calendar.MONTH);
		int day = getCalendars()[1].get(Calendar.DAY_OF_MONTH);
		int hour = getCalendars()[1].get(Calendar.HOUR_OF_DAY);
		int minute = getCalendars()[1].get(Calendar.MINUTE);
		getCalendars()[1].set(Calendar.MONTH, month);
		getCalendars()[0] = Calendar.getInstance();
		// Calendar is lenient by default, so on the 1st, day 0 rolls back to the last day of the
		// previous month.
		getCalendars()[0].set(year, month, day -1, hour, minute, 0);
	}
	
	/***
	 * 将数字补足为两位字符串
	 * @param twoDigit 数字
	 * @return 两位字符串
	 */
	public static String padTwo(int twoDigit) {
		// Values below 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
		if (twoDigit >= 10) {
			return String.valueOf(twoDigit);
		}
		return "0" + String.valueOf(twoDigit);
	}
	
	/***
	 * 格式化日期时间为系统要求的日期时间格式
	 * @param fields 日期时间字段数组
	 * @return 日期时间字符串
	 */
	public static String formatDateTime(int[] fields) {
		StringBuilder sb = new StringBuilder();
		// Fields {Y, 3, 5, 9, 7} give "Y-03-05  09:07", with two spaces between the date and the
		// time.
		sb.append(fields[0]).append('-')
				.append(padTwo(fields[1])).append('-')
				.append(padTwo(fields[2])).append("  ")
				.append(padTwo(fields[3])).append(':')
				.append(padTwo(fields[4]));
		return sb.toString();
	}
	
	/***
	 * 获取包含当前时间以及根据用户选定的时间而变化的日历
	 * @return 日历数组
	 */
	public static Calendar[] getCalendars() {
		return calendars;
	}
	
	/***
	 * 设置用户选定起始时间
	 * @param fields 日期时间字段数组
	 */
	public static void setStartTime(int[] fields) {
		getCalendars()[0].set(Calendar.YEAR, fields[0]);
		getCalendars()[0].set(Calendar.MONTH, fields[1]);
		getCalendars()[0].set(Calendar.DAY_OF_MONTH, fields[2]);
		getCalendars()[0].set(Calendar.HOUR_OF_DAY, fields[3]);
		getCalendars()[0].set(Calendar.MINUTE, fields[4]);
		getCalendars()[0].set(Calendar.SECOND, 0);
		// 86,400,000 ms is one day, which still fits in an int before it is widened to long.
		long dayInterval = (24 * 60 * 60 * 1000);
		// If the end is more than a day after the start, it is pulled back to start plus one day.
		// If the gap is under a minute, or the end is before the start, it is pushed to start plus
		// one minute. For example, a start of 10:00 with an end of 09:30 makes the end 10:01.
		if (getCalendars()[1].getTimeInMillis() - getCalendars()[0].getTimeInMillis() > dayInterval) {
			getCalendars()[1].setTimeInMillis(getCalendars()[0].getTimeInMillis() + dayInterval);
		} else {
			long minInterval = (60 * 1000);
			if (getCalendars()[1].getTimeInMillis() - getCalendars()[0].getTimeInMillis() >= minInterval) {
				return;
			}
			getCalendars()[1].setTimeInMillis(getCalendars()[0].getTimeInMillis() + minInterval);
		}
	}
	
	/***
	 * 获取起始日期时间以及结束日期时间字段的二维数组
	 * @return 日期时间字段数组
	 */
	public static int[][] getCalendarFields() {
		int[][] fields = new int[2][5];
		for (int k = 0; k < 2; k++) {
			fields[k][0] = getCalendars()[k].get(Calendar.YEAR);
			// Calendar months start at 0, so one is added for display.
			fields[k][1] = getCalendars()[k].get(Calendar.MONTH) + 1;
			fields[k][2] = getCalendars()[k].get(Calendar.DAY_OF_MONTH);
			fields[k][3] = getCalendars()[k].get(Calendar.HOUR_OF_DAY);
			fields[k][4] = getCalendars()[k].get(Calendar.MINUTE);
		}
		return fields;
	}
	
	/***
	 * 设置用户选定结束时间
	 * @param fields 日期时间字段数组
	 */
	public static void setEndTime(int[] fields) {
		getCalendars()[1].set(Calendar.YEAR, fields[0]);
		getCalendars()[1].set(Calendar.MONTH, fields[1]);
		getCalendars()[1].set(Calendar.DAY_OF_MONTH, fields[2]);
		getCalendars()[1].set(Calendar.HOUR_OF_DAY, fields[3]);
		getCalendars()[1].set(Calendar.MINUTE, fields[4]);
		getCalendars()[1].set(Calendar.SECOND, 0);
		long dayInterval = (24 * 60 * 60 * 1000);
		// This mirrors setStartTime but moves the start instead. An end more than a day later
		// drags the start to end minus one day, and a gap under a minute puts it at end minus one
		// minute.
		if (getCalendars()[1].getTimeInMillis() - getCalendars()[0].getTimeInMillis() > dayInterval) {
			getCalendars()[0].setTimeInMillis(getCalendars()[1].getTimeInMillis() - dayInterval);
		} else {
			long minInterval = (60 * 1000);
			if (getCalendars()[1].getTimeInMillis() - getCalendars()[0].getTimeInMillis() >= minInterval) {
				return;
			}
			getCalendars()[0].setTimeInMillis(getCalendars()[1].getTimeInMillis() - minInterval);
		}
	}
}
