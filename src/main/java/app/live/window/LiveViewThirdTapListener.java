/*
 * Gesture listener whose confirmed single tap toggles the fragment's toolbar and then returns what
 * the base listener returns for that tap.
 */
package app.live.window;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewThirdTapListener extends GestureDetector.SimpleOnGestureListener {
	public final LiveViewFragment fragment;

	public LiveViewThirdTapListener(final LiveViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		fragment.toggleToolbar();
		return super.onSingleTapConfirmed(e);
	}
}
