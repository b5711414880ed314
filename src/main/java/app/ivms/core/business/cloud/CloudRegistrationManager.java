/*
 * Lazily created singleton that writes the GCM push registration id into SystemConfig or clears it
 * there. It keeps no state of its own, so every call goes straight through to SystemConfig.
 */
package app.ivms.core.business.cloud;

import app.settings.SystemConfig;

/**
 * Keeps the push registration id that GCM hands out.
 */
public class CloudRegistrationManager {
	public static CloudRegistrationManager instance;

	public static synchronized CloudRegistrationManager getInstance() {
		if (instance == null) {
			instance = new CloudRegistrationManager();
		}
		return instance;
	}

	public void setRegisterId(String registerId) {
		SystemConfig.getInstance().setGcmRegisterId(registerId);
	}

	public void clearRegisterId(String registerId) {
		SystemConfig.getInstance().clearGcmRegisterId();
	}
}
