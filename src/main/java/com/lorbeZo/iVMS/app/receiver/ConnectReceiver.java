/*
 * Broadcast receiver that ignores the intent's contents and, on every broadcast it receives, has
 * the application's login manager recompute its network state.
 */
package com.lorbeZo.iVMS.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorbeZo.iVMS.app.CustomApplication;

/**
 * Refreshes the app's network flag whenever connectivity changes.
 */
public class ConnectReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		CustomApplication.getInstance().getLoginManager().updateNetworkState();
	}
}
