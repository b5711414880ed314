// Stand-in for the push-service client helper (not the original library): no push service here, so nothing gets registered.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private static final String PREFS = "gcm";
	private static final String KEY_REG_ID = "regId";

	/** The stored registration id, or "" when the handset is not registered. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
	}

	/** With no push service on the handset the request goes nowhere, as with the real helper. */
	public static void register(Context context, String... senderIds) {
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).apply();
	}
}
