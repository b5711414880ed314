/*
 * Static logging hooks whose methods return without using their arguments.
 */
package app.sdk.util;

public class AppLogger {

	public static void log(String tag, String message) {
	}

	public static void logError(String tag, String message, Throwable throwable) {
	}

	public static void logException(Throwable throwable) {
	}
}
