/*
 * Intent receiver that passes each incoming intent to the fragment's static screen-intent
 * dispatcher; the context argument is never used.
 */
package app.live.window;

import android.content.Context;
import android.content.Intent;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewIntentReceiver implements IntentReceiver {
	public final LiveViewFragment fragment;

	public LiveViewIntentReceiver(final LiveViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		LiveViewFragment.dispatchScreenIntent(fragment, intent);
	}
}
