/*
 * Static logging entry points by level, with tag and message, plus throwable variants. Callers
 * such as SystemConfig and NetworkUtil use them, and they still evaluate their message arguments
 * before each call.
 */
package app.util;

/**
 * 日志输出已关闭，各方法均为空实现
 */
public class AppLog {
	
	public static void logVerbose(String tag, String message){
	}
	
	public static void logVerboseWithThrowable(String tag, String message, Throwable e){
	}
	
	public static void logThrowable(Throwable th){
	}
	
	public static void logDebug(String tag, String message){
	}
	
	public static void logInfo(String tag, String message){
		
	}
	
	public static void logWarn(String tag, String message){
		
	}
	
	public static void logError(String tag, String message){
		
	}

}
