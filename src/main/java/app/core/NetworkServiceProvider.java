package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorbeZo.iVMS.app.CustomApplication;

/**
 * Gives the system network service and tells a relaunch from recent tasks from a fresh launch.
 */
public class NetworkServiceProvider {
	public static NetworkServiceProvider instance;

	public static synchronized NetworkServiceProvider getInstance() {
		if (instance == null) {
			instance = new NetworkServiceProvider();
		}
		return instance;
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) CustomApplication.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	// A launch from recent tasks re-delivers the old notification extras.
	public boolean isRedirectIntent(Intent intent) {
		return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
	}
}
