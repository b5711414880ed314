/*
 * Window-state listener that applies each selection change to the fragment, stores a selected
 * window's position as the controller's current index, and updates manual-quality settings when a
 * selected window is playing.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewPlayerStatusListener implements PlayWindow.WindowStateListener {
	public final LiveViewFragment fragment;

	public LiveViewPlayerStatusListener(final LiveViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWindowStateChanged(final PlayWindow playWindow, final boolean selected) {
		fragment.applyWindowSelection(selected, playWindow);
		if (selected) {
			// indexOf gives -1 for a window that is not among the play items, and that -1 is
			// stored unchanged.
			LiveViewFragment.getPlayerController(fragment).setCurrentIndex(LiveViewFragment.getPlayerController(fragment).getPlayItems().indexOf(playWindow));
		}

		if (selected && playWindow.getPlayState() == PlayWindow.PlayState.PLAYING
				&& LiveViewFragment.getQualityControl(fragment).isManualQuality()) {
			LiveViewFragment.getQualityControl(fragment).updateForSession(playWindow);
		}
	}
}
