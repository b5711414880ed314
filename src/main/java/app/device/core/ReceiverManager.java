/*
 * Registers three broadcast receivers on the given Context during construction: screen on/off,
 * locale change and connectivity change. It also keeps a list of IntentReceiver listeners. The
 * screen receiver passes each screen intent to every listener in that list while holding the
 * list's lock, which is why adding and removing listeners also lock it. unregisterAll undoes the
 * three registrations on the same Context but leaves the listener list as it is.
 */
package app.device.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.live.window.IntentReceiver;

import com.lorbeZo.iVMS.app.receiver.ConnectReceiver;
import com.lorbeZo.iVMS.app.receiver.LanguageChangedReceiver;

import java.util.ArrayList;

public class ReceiverManager {

	/**
	 * Also serves as the lock. ScreenReceiver iterates it under the same monitor, so additions and
	 * removals from other threads wait until delivery ends.
	 */
	public final ArrayList<IntentReceiver> listeners = new ArrayList<IntentReceiver>();
	public Context context = null;

	public BroadcastReceiver screenReceiver;
	public LanguageChangedReceiver languageReceiver;
	public ConnectReceiver connectReceiver;

	public ReceiverManager(Context context) {
		this.context = context;
		registerScreenReceiver();
		registerLanguageReceiver();
		registerConnectReceiver();
	}

	public final void registerLanguageReceiver() {
		languageReceiver = new LanguageChangedReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
		context.registerReceiver(languageReceiver, filter);
	}

	public final void registerConnectReceiver() {
		connectReceiver = new ConnectReceiver();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(connectReceiver, filter);
	}

	/**
	 * Null receivers are ignored. Duplicates are kept, so a receiver added twice gets each intent
	 * twice, and removing it drops only one occurrence.
	 */
	public void addListener(IntentReceiver receiver) {
		synchronized (listeners) {
			if (receiver != null) {
				listeners.add(receiver);
			}
		}
	}

	public void removeListener(IntentReceiver receiver) {
		synchronized (listeners) {
			if (receiver != null) {
				listeners.remove(receiver);
			}
		}
	}

	/**
	 * Static accessor through which ScreenReceiver reaches the list of the manager it was built
	 * with.
	 */
	public static ArrayList<IntentReceiver> getListeners(ReceiverManager manager) {
		return manager.listeners;
	}

	public void registerScreenReceiver() {
		screenReceiver = new ScreenReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(screenReceiver, filter);
	}

	/**
	 * Each null check skips a receiver whose field was never set.
	 */
	public void unregisterAll() {
		if (screenReceiver != null) {
			context.unregisterReceiver(screenReceiver);
		}
		if (languageReceiver != null) {
			context.unregisterReceiver(languageReceiver);
		}
		if (connectReceiver != null) {
			context.unregisterReceiver(connectReceiver);
		}
	}

	public void registerListener(IntentReceiver receiver) {
		addListener(receiver);
	}

	public void unregisterListener(IntentReceiver receiver) {
		removeListener(receiver);
	}
}
