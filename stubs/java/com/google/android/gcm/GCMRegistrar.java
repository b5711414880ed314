// Stand-in for the push-service client helper (not the original library): registering hands a registration id to
// the app's GCMIntentService as the push service does; messages are sent to that service by the host.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFS = "gcm";
	private static final String KEY_REG_ID = "regId";

	/** The stored registration id, or "" when the handset is not registered. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
	}

	/** Asks the push service for an id; its answer reaches the app's &lt;package&gt;.GCMIntentService. */
	public static void register(Context context, String... senderIds) {
		String regId = getRegistrationId(context);
		if (TextUtils.isEmpty(regId)) {
			regId = UUID.randomUUID().toString();
		}
		context.startService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra("registration_id", regId));
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).apply();
	}
}
