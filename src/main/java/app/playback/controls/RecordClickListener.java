/*
 * Toolbar listener that reacts only to the RECORD action. It binds the controller to the
 * fragment's current play window and ignores the tap unless that window is playing or paused. It
 * then toggles recording when storage permission is already granted, or requests the permission
 * with a RecordPermissionCallback that finishes the toggle later.
 */
package app.playback.controls;

import app.live.window.PlayWindow;
import app.permission.PermissionGroup;
import app.permission.PermissionRequester;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class RecordClickListener implements Toolbar.ItemListener {
    public final RecordController handler;

    public RecordClickListener(RecordController recordController) {
        handler = recordController;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton item) {
        // Clicks for any other action type fall through without effect.
        if (item.getItemData().getActionType() == Toolbar.ActionType.RECORD) {
            // The item is re-read on every click, so the controller acts on whichever window is
            // current at tap time, and null when none is.
            RecordController.setItem(handler, RecordController.getFragment(handler).getCurrentPlayItem());
            if ((RecordController.getItem(handler) == null)
                    || (RecordController.getItem(handler).getPlayState() != PlayWindow.PlayState.PLAYING
                    && PlayWindow.PlayState.PAUSE != RecordController.getItem(handler).getPlayState())) {
                return;
            }

            // Recording writes to storage, so the toggle runs only with the STORAGE group granted.
            if (PermissionRequester.isGranted(
                    RecordController.getFragment(handler).getActivity(),
                    PermissionGroup.STORAGE)) {
                RecordController
                        .togglePlayback(handler);
            } else {
                // The callback keeps this listener so it can reach the controller once the user
                // answers.
                PermissionRequester request = PermissionRequester.from(RecordController
                        .getFragment(handler));
                request.request(PermissionGroup.STORAGE);
                request.setCallback(new RecordPermissionCallback(this));
            }

        }
    }
}
