/*
 * Receives screen-on and screen-off broadcasts for a ReceiverManager. When the screen turns on and
 * no network is connected, it shows a short not-reachable toast. For either action it then passes
 * the intent to each registered listener.
 */
package app.device.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.live.window.IntentReceiver;
import app.ui.widget.ToastUtil;
import app.util.NetworkUtil;

import com.lorbeZo.iVMS.R;

public class ScreenReceiver extends BroadcastReceiver {

	public final ReceiverManager manager;

	public ScreenReceiver(ReceiverManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean netAvailable = NetworkUtil.isNetworkConnected();
		String action = intent.getAction();
		if (!netAvailable && Intent.ACTION_SCREEN_ON.equals(action)) {
			ToastUtil.createToast(context, R.string.kErrorNetworkNotReachable, Toast.LENGTH_SHORT).show();
		}
		// Locks the same list that addListener and removeListener lock, so other threads cannot
		// change it during delivery.
		synchronized (ReceiverManager.getListeners(manager)) {
			for (IntentReceiver item : ReceiverManager.getListeners(manager)) {
				item.onReceive(context, intent);
			}
		}
	}
}
