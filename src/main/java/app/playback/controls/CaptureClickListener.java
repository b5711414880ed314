/*
 * Handles the capture toolbar button during playback. On a CAPTURE_PIC click it stores the
 * fragment's current play window in the owning CaptureFeature. It then calls the feature's capture
 * with false, but only when that window is playing or paused. If the CAPTURE permission group is
 * not yet granted, it first requests it, and CapturePermissionListener makes the same call after a
 * grant.
 */
package app.playback.controls;

import app.live.window.PlayWindow;
import app.permission.PermissionGroup;
import app.permission.PermissionRequester;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class CaptureClickListener implements Toolbar.ItemListener {
    public final CaptureFeature owner;

    public CaptureClickListener(CaptureFeature owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.CAPTURE_PIC) {
            // The player is read again on every click, so the checks below apply to the window
            // that is current at click time.
            CaptureFeature.setPlayer(this.owner, CaptureFeature.getFragment(this.owner).getCurrentPlayItem());

            if (CaptureFeature.getPlayer(this.owner) != null) {
                // getPlaybackPlayer and getPlayerHandle both return the same player field, so this
                // tests one window for PLAYING or PAUSE; any other state ends the click.
                if (PlayWindow.PlayState.PLAYING == CaptureFeature.getPlaybackPlayer(this.owner).getPlayState() ||
                        PlayWindow.PlayState.PAUSE == CaptureFeature.getPlayerHandle(this.owner).getPlayState()) {

                    if (PermissionRequester.isGranted(CaptureFeature.getContext(this.owner), PermissionGroup.CAPTURE)) {
                        // The permission is already held, so capture is called at once without a
                        // request.
                        CaptureFeature.applyEnabled(this.owner, false);
                    } else {
                        // The request is tied to the fragment, and the callback gets this listener
                        // so it can reach the same CaptureFeature.
                        PermissionRequester requester = PermissionRequester.with(CaptureFeature.getFragment(this.owner));
                        requester.permission(PermissionGroup.CAPTURE);
                        requester.request(new CapturePermissionListener(this));
                    }
                }
            }
        }
    }
}
