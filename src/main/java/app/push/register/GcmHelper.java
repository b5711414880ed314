/*
 * Reads the GCM registration id and stores it in SystemConfig only when it is non-empty, then
 * returns the stored value, so an id saved earlier survives an empty answer; an exception yields
 * null. registerWithGcm asks GCM to register and only prints failures.
 */
package app.push.register;

import android.text.TextUtils;

import app.settings.SystemConfig;

import com.google.android.gcm.GCMRegistrar;
import com.lorbeZo.iVMS.app.CustomApplication;

public class GcmHelper {
	public static String fetchRegistrationId() {
		try {
			String registrationId = GCMRegistrar.getRegistrationId(CustomApplication.getInstance().getApplicationContext());
			if (!TextUtils.isEmpty(registrationId)) {
				SystemConfig.getInstance().setGcmRegisterId(registrationId);
			}
			registrationId = SystemConfig.getInstance().getGcmRegisterId();
			return registrationId;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void registerWithGcm() {
		try {
			GCMRegistrar.register(CustomApplication.getInstance().getApplicationContext(), "YOUR_GCM_SENDER_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
