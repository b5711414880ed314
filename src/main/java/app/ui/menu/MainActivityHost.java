/*
 * Thin adapter over RootActivity that gives MenuControl view lookup, a Context, the support
 * fragment manager and a finish hook.
 */
package app.ui.menu;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.main.RootActivity;

public class MainActivityHost {
	public RootActivity activity;

	public MainActivityHost(RootActivity activity) {
		this.activity = activity;
	}
	public View findViewById(int id) {
		return this.activity.findViewById(id);
	}

	/**
	 * Reached from MenuControl.onFinish; it calls the activity's logout completion instead of
	 * finishing the activity directly.
	 */
	public void finishActivity() {
		this.activity.onLogoutFinished();
	}

	public Context getContext() {
		return this.activity;
	}

	public FragmentManager getFragmentManager() {
		return this.activity.getSupportFragmentManager();
	}
}
