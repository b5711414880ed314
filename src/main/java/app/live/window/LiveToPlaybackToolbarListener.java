/*
 * Forwards LIVE_TO_PLAYBACK clicks from either toolbar to PlaybackController.notifySession for the
 * controller's current window. It ignores other actions and does nothing without a window.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class LiveToPlaybackToolbarListener implements Toolbar.ItemListener {
    public final PlaybackController controller;

    public LiveToPlaybackToolbarListener(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.LIVE_TO_PLAYBACK) {
            if (controller.session != null) {
                controller.notifySession(controller.session);
            }
        }
    }
}
