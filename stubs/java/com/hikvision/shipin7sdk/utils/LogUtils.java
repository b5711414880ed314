// Stand-in for the cloud client SDK's log helper (not the original library).
package com.hikvision.shipin7sdk.utils;

import android.util.Log;

public class LogUtils {

	public static void infoLog(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void errorLog(String tag, String msg) {
		Log.e(tag, msg);
	}
}
