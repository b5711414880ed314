/*
 * Session error listener that stops a recording left running on a failing player. It acts only
 * while the playback fragment is the current fragment type and the player's media is marked open.
 * After a successful stopRecording it clears the matching window's open flag and record frame. It
 * deselects the RECORD toolbar item only when that window's surface is the player's own surface.
 */
package app.playback.controls;

import app.playback.PlayerBase;
import app.live.window.PlayWindow;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

public class RecordStopListener implements PlayerBase.ErrorListener {
    public final RecordController handler;

    public RecordStopListener(RecordController recordController) {
        handler = recordController;
    }

    @Override
    public void onError(PlayerBase player) {
        // Errors arriving while another fragment type is shown are ignored, leaving any recording
        // state untouched.
        if (BaseFragment.currentFragmentType != BaseFragment.TYPE_PLAYBACK) {
            return;
        }

        // Short-circuit order means stopRecording is attempted only for media flagged open, and
        // the UI is reset only when the stop succeeds.
        if (player.getMediaInfo().isOpen()
                && SessionManager.getSecondaryInstance().stopRecording(
                player.getSurfaceView())) {

            PlayWindow item = RecordController.getFragment(handler)
                    .getPlayerController().findWindowByView(player);
            item.getAudioPlayer().setOpen(false);
            item.getContainer().setRecordFrameVisible(false);
            // Reference comparison of surface views ties the toolbar reset to the window whose
            // surface belongs to this player.
            if (player.getSurfaceView() == item.getContainer()
                    .getSurfaceView()) {
                RecordController.getToolbar(handler).setItemSelected(
                        Toolbar.ActionType.RECORD, false);
            }

        }
    }
}
