/*
 * Handles a player error in the live view when the player's media info is open. Once the session
 * manager stops recording for the player's surface, it finds the play window that shows that
 * surface and clears its recording state. It then hides the record frame and unselects the RECORD
 * action on both the portrait and the landscape toolbar.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import app.playback.PlayerBase;
import app.video.session.SessionManager;

public class RecordStateListener implements PlayerBase.ErrorListener {
    public final LiveViewController controller;

    public RecordStateListener(LiveViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(PlayerBase status) {
        // Acts only on the live view, only when status.getMediaInfo() is open, and only if
        // stopRecord succeeds for this surface.
        if (BaseFragment.currentFragmentType != BaseFragment.TYPE_LIVE_VIEW) {
            return;
        }

        if (!status.getMediaInfo().isOpen()) {
            return;
        }

        if (!SessionManager.getInstance().stopRecording(status.getVideoSurfaceView())) {
            return;
        }

        PlayWindow stopWindow = null;
        // Matched by surface-view identity; a surface that no window uses is left alone.
        for (PlayWindow win : LiveViewController.getPlayers3(controller)) 
        {
            if (win.getContainer().getSurfaceView() == status.getVideoSurfaceView()) 
            {
                stopWindow = win;
                break;
            }
        }
        if (stopWindow == null) {
            return;
        }

        // Marks the window's channel as no longer open; getAudioPlayer returns the channel set
        // through setChannel.
        stopWindow.getAudioPlayer().setOpen(false);

        stopWindow.getContainer().setRecordFrameVisible(false);

        if (status.getVideoSurfaceView() == stopWindow.getContainer().getSurfaceView()) {
            // Both toolbars are reset so the record button shows as off in either orientation.
            LiveViewController.getView(controller).getPortraitToolbar().setItemSelected(Toolbar.ActionType.RECORD, false);
            LiveViewController.getView(controller).getLandscapeToolbar().setItemSelected(Toolbar.ActionType.RECORD, false);
        }

    }
}
