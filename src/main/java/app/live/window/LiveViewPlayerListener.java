/*
 * Window-update listener that winds down work on the updated window. Recording stops if its audio
 * player is open, and voice talk stops if the window is active. Only for the selected session are
 * manual quality, PTZ, zoom and fisheye also stopped.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewPlayerListener implements LiveViewController.WindowUpdateListener {
    public final LiveViewFragment fragment;

    public LiveViewPlayerListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWindowUpdate(final PlayWindow window) {
        // A null window is ignored, and nothing is stopped.
        if (window == null) {
            return;
        }

        if (window.getAudioPlayer() != null && window.getAudioPlayer().isOpen()) {
            fragment.stopRecording(window);
        }

        if (window.isActive()) {
            LiveViewFragment.getVoiceTalkControl(fragment).stopVoiceTalk();
        }

        if (window != LiveViewFragment.getPlayerController(fragment).getSelectedSession()) {
            return;
        }

        fragment.stopManualQuality();
	    fragment.stopPtz();
	    fragment.stopEnlarge();
		fragment.stopFisheye();
    }
}
