/*
 * An item listener shared by both toolbars of one VoiceTalkController. When the voice-talk item is
 * clicked on a playing window, it toggles talk at once if RECORD_AUDIO is already granted.
 * Otherwise it requests the permission and leaves the toggle to VoiceTalkPermissionCallback.
 */
package app.voicetalk.ui;

import app.live.window.PlayWindow;
import app.permission.PermissionRequester;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class VoiceTalkToolbarListener implements Toolbar.ItemListener {
    public final VoiceTalkController controller;

    public VoiceTalkToolbarListener(VoiceTalkController voiceTalkController) {
        this.controller = voiceTalkController;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton itemButton) {
        // Clicks on other items, or clicks with no playing window, are ignored. The null check
        // also keeps toggleTalk from running without a player.
        if (itemButton.getItemData().getActionType() == Toolbar.ActionType.VOICE_TALK && VoiceTalkController.getPlayer(this.controller) != null && VoiceTalkController.getPlayer(this.controller).getPlayState() == PlayWindow.PlayState.PLAYING) {
            if (PermissionRequester.hasPermission(VoiceTalkController.getHost(this.controller).getContext(), "android.permission.RECORD_AUDIO")) {
                VoiceTalkController.runToggle(this.controller);
                return;
            }
            // The permission request is made through the host fragment. Its callback keeps a
            // reference to this listener so it can reach the controller.
            PermissionRequester requester = PermissionRequester.with(VoiceTalkController.getHost(this.controller).getFragment());
            requester.permission("android.permission.RECORD_AUDIO");
            requester.request(new VoiceTalkPermissionCallback(this));
        }
    }
}
