/*
 * Selected-window listener whose tap callback toggles the fragment's toolbar, the same action the
 * fragment's tap gesture listeners take.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.WindowGroup;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewWindowListener implements WindowGroup.OnCurrentSelectedWindowListener {
	public final LiveViewFragment fragment;

	public LiveViewWindowListener(final LiveViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTap() {
		fragment.toggleToolbar();
	}
}
