/*
 * Gesture listener that toggles the fragment's toolbar on every confirmed single tap and returns
 * the base listener's result for that tap.
 */
package app.live.window;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewTapListener extends GestureDetector.SimpleOnGestureListener {
	public final LiveViewFragment fragment;

	public LiveViewTapListener(final LiveViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		fragment.toggleToolbar();
		return super.onSingleTapConfirmed(e);
	}
}
