// Stand-in for the cloud client SDK's device helper (not the original library).
package com.hikvision.shipin7sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {

	/** A stable code for this handset: MD5 of its Android id and model. */
	public static String getHardwareCode(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return MD5Util.getMD5String(androidId + Build.MODEL);
	}

	public static String getHardwareName() {
		return Build.MODEL;
	}
}
