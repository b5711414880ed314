/*
 * Tracks app-level state for one Context. On construction it compares the version code stored in
 * SystemConfig with the installed package's code, sets firstRun when nothing was stored and
 * versionChanged when the two differ, writes the installed code back, then caches whether Wi-Fi is
 * the connected network. The started flag is only set by callers. The session id and region are
 * read from SystemConfig on every call. The short methods near the end forward to these fields
 * under other names.
 */
package app.device.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.util.List;

import app.device.impl.DeviceManagerImpl;
import app.settings.SystemConfig;
import app.util.NetworkUtil;

/**
 * Holds app-wide state: the version check done at construction, a cached Wi-Fi flag, and a
 * started flag that callers set themselves.
 */
public class AppInfo {
	/**
	 * Used for the foreground, package and version lookups, so it must be set before the
	 * constructor calls checkAppVersion.
	 */
	public Context context = null;
	public boolean wifiConnected = false;

	public boolean versionChanged = false;
	public boolean firstRun = false;
	public int savedVersionCode = 0;
	public boolean started = false;

	public AppInfo(Context context) {
		this.context = context;

		// Runs in the constructor, so firstRun, versionChanged and wifiConnected are filled before any
		// getter is called.
		checkAppVersion();
	}

	public boolean isFirstRun() {
		return firstRun;
	}

	/**
	 * True when SystemConfig holds a non-empty password; getSessionId returns that same stored
	 * value.
	 */
	public boolean hasSessionId() {
		return !TextUtils.isEmpty(SystemConfig.getInstance().getPassword());
	}

	public int getSavedVersionCode() {
		return savedVersionCode;
	}

	public boolean isVersionChanged() {
		return versionChanged;
	}

	public void setVersionChanged(boolean versionChanged) {
		this.versionChanged = versionChanged;
	}

	public void setFirstRun(boolean firstRun) {
		this.firstRun = firstRun;
	}

	/**
	 * Asks ActivityManager for one running task and compares its top activity's package name with
	 * this app's, both trimmed and ignoring case; an empty task list gives false.
	 */
	public boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks.size() > 0) {
			String topActivity = tasks.get(0).topActivity.getPackageName().trim();
			if (context.getPackageName().trim().equalsIgnoreCase(topActivity)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	/**
	 * Example: stored 0 and installed 12 sets firstRun and versionChanged and stores 12, while
	 * stored 12 and installed 12 sets neither. Neither flag is ever cleared here; only the setters
	 * clear them.
	 */
	public final void checkAppVersion() {
		savedVersionCode = SystemConfig.getInstance().getCurrentVersionCode();
		if (savedVersionCode == 0) {
			firstRun = true;
		} 
		// getVersionCode returns 0 when the package lookup fails, so a stored 0 then leaves
		// versionChanged false.
		int versionCode = getVersionCode();
		if (savedVersionCode != versionCode) {
			SystemConfig.getInstance().setCurrentVersionCode(versionCode);
			versionChanged = true;
		}
		updateNetworkState();
	}

	public String getSessionId() {
		return SystemConfig.getInstance().getPassword();
	}

	/**
	 * Reads the label the package manager reports for this app's own package.
	 */
	public String getAppName() {
		ApplicationInfo ai = null;
		PackageManager pm = null;
		try {
			pm = context.getPackageManager();
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
		}
		String applicationName = (String) pm.getApplicationLabel(ai);
		return applicationName;
	}
	
	/**
	 * Returns an empty string when the package info lookup throws NameNotFoundException.
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public boolean isWifiConnected() {
		return wifiConnected;
	}

	/**
	 * Stores a snapshot that stays unchanged until this runs again. Wi-Fi is only queried when
	 * some network is connected, so having no network stores false.
	 */
	public void updateNetworkState() {
		wifiConnected = NetworkUtil.isNetworkConnected() ? NetworkUtil.isWifiConnected() : false;
	}

	// Names the other screens call these by. "started" marks that the app has been set up in
	// this process.

	public void setFirstLaunch(boolean firstRun) { setFirstRun(firstRun); }

	public void setShowNewFeature(boolean show) { setVersionChanged(show); }

	public String getPassword() { return getSessionId(); }

	public String getProductName() { return getAppName(); }

	public boolean isDisclaimerAgreed() { return isStarted(); }

	public void setDisclaimerAgreed(boolean agreed) { setStarted(agreed); }

	public void setAppStarted(boolean started) { setStarted(started); }

	public boolean isLoggedIn() { return isStarted(); }

	public boolean isReady() { return isStarted(); }

	/**
	 * Negates the cached flag, so it is also true when there is no network at all.
	 */
	public boolean isMobile() { return !isWifiConnected(); }

	public boolean isWirelessMode() { return isWifiConnected(); }

	// P2P devices are the ones added by UID.
	public boolean isP2pMode() { return !DeviceManagerImpl.getInstance().getUidDevices().isEmpty(); }

	/**
	 * Read from SystemConfig on each call, not cached.
	 */
	public int getCurrentRegion() { return SystemConfig.getInstance().getCountryValue(); }
}
