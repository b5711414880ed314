/*
 * Runnable that stops every playback window. It then clears the preview and progress listeners on
 * the secondary SessionManager and lays the fragment out again.
 */
package app.playback.controls;

import app.api.PreviewControl;
import app.playback.PlayerBase;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class StopPlaybackTask implements Runnable {
    public final PlaybackFragment fragment;

    public StopPlaybackTask(PlaybackFragment host) {
        fragment = host;
    }

    @Override
    public void run() {
        PlaybackFragment
                .getPlayerControllerOf(fragment)
                .stopAllWindows(
                        true
                );

        // The casts fix the parameter type of each null argument, so the compiler selects the
        // listener method.
        SessionManager.getSecondaryInstance().addPreviewListener((PreviewControl.PreviewListener) null);
        SessionManager.getSecondaryInstance().setProgressListener((PlayerBase.ProgressListener) null);
        // The fragment is laid out last, after the windows have stopped and the listeners are
        // cleared.
        PlaybackFragment.relayoutFragment(fragment);
    }
}
