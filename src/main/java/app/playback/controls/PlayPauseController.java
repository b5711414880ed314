/*
 * Drives the toolbar's play/pause action for the playback screen's current window. The constructor
 * registers a PlayPauseListener on the toolbar, and togglePlayPause pauses or resumes the stream
 * through SessionManager's secondary instance, keyed by the window's surface view. On success it
 * stores the new PlayState on the window, syncs the button, refreshes the speed control and
 * redraws the window info overlay. On failure it overlays the resolver's current error code. The
 * item field must be assigned through setItem before togglePlayPause runs, and the static
 * accessors expose item and fragment to the listener.
 */
package app.playback.controls;

import app.live.window.PlayWindow;
import app.ui.util.AppUtils;
import app.error.ErrorMessageResolver;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

/**
 * Handles play/pause playback control for a playback window.
 */
public class PlayPauseController {
    public Toolbar toolbar;

    /**
     * Window being toggled; null until setItem assigns it, and togglePlayPause dereferences it
     * without a check.
     */
    public PlayWindow item;

    public PlaybackFragment fragment;

    /**
     * Registers the toolbar listener during construction, so toolbar must already be non-null and
     * clicks reach this controller from then on.
     */
    public PlayPauseController(PlaybackFragment f, Toolbar t) {
        fragment = f;
        toolbar = t;
        registerToolbarListener();
    }

    public static PlayWindow getItem(PlayPauseController controller) {
        return controller.item;
    }

    public static PlayWindow setItem(PlayPauseController controller, PlayWindow item) {
        controller.item = item;
        return item;
    }

    public static PlaybackFragment getFragment(PlayPauseController controller) {
        return controller.fragment;
    }

    public static void togglePlayback(PlayPauseController controller) {
        controller.togglePlayPause();
    }

    public final void registerToolbarListener() {
        PlayPauseListener listener = new PlayPauseListener(this);
        toolbar.addListener(listener);
    }

    /**
     * Update the play/pause button state to match the window's play state.
     */
    public void updatePlayPauseButton(PlayWindow window) {
        // Selected means paused: PAUSE selects the button, while PLAYING or any other state
        // deselects it.
        if (window.getPlayState() == PlayWindow.PlayState.PAUSE) {
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_PAUSE, true);
        } else {
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_PAUSE, false);
        }
    }

    public final void togglePlayPause() {
        // Only PLAYING and PAUSE act; a window in any other state leaves both the session and the
        // UI untouched.
        if (item.getPlayState() == PlayWindow.PlayState.PLAYING) {
            // The window's state changes only after the session reports success, so the stored
            // PlayState never runs ahead of the real stream.
            boolean suc = SessionManager.getSecondaryInstance().pausePlayback(item.getContainer().getSurfaceView());
            if (suc) {
                item.setPlayState(PlayWindow.PlayState.PAUSE);

                updatePlayPauseButton(item);

                // The pause path notifies the speed control of the session change before
                // refreshing its alpha; the resume path below only refreshes the alpha.
                fragment.getToolbarController().getSpeedControl().onSessionUpdated(item);
                fragment.getToolbarController().getSpeedControl().updateSpeedButtonAlpha(item);

                // Show pause info
                AppUtils.showPlainInfo(item, item.getPlayer().getName(), item.getAudioPlayer().getTitle(), R.string
                        .kPausing, false);
            } else {
                showPlaybackError();
            }
        } else if (item.getPlayState() == PlayWindow.PlayState.PAUSE) {
            // Mirrors the pause branch: resume by surface view, then mark PLAYING and restore the
            // plain info overlay.
            boolean suc = SessionManager.getSecondaryInstance().resumePlayback(item.getContainer().getSurfaceView());
            if (suc) {
                item.setPlayState(PlayWindow.PlayState.PLAYING);

                updatePlayPauseButton(item);

                fragment.getToolbarController().getSpeedControl().updateSpeedButtonAlpha(item);

                // Show normal info
                AppUtils.showPlainInfo(item, item.getPlayer().getName(), item.getAudioPlayer().getTitle(), -1, false);
            } else {
                showPlaybackError();
            }
        }
    }

    /**
     * Shows whatever error code ErrorMessageResolver currently holds, which is why it runs right
     * after the failing session call.
     */
    public final void showPlaybackError() {
        AppUtils.showInfoByCode(item, item.getPlayer().getName(), item.getAudioPlayer().getTitle(), ErrorMessageResolver
                .getInstance().getErrorCode(), false);
    }
}
