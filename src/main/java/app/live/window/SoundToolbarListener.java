/*
 * Forwards SOUND clicks from either toolbar to SoundController.toggleSound, but only when the
 * controller holds a window that is playing; other actions are ignored.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class SoundToolbarListener implements Toolbar.ItemListener {
    public final SoundController controller;

    public SoundToolbarListener(SoundController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.SOUND) {
            if (controller.session != null
                    && controller.session.getPlayState() == PlayWindow.PlayState.PLAYING) {
                controller.toggleSound();
            }
        }
    }
}
