/*
 * Toolbar listener that toggles PTZ mode on its PtzController for PTZ item clicks; it returns
 * early when the controller has no player or the item is another action.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class PtzToolbarListener implements Toolbar.ItemListener {
    public final PtzController player;

    public PtzToolbarListener(PtzController player) {
        this.player = player;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton itemButton) {
        if (PtzController.getPlayer(this.player) == null || itemButton.getItemData().getActionType() != Toolbar.ActionType.PTZ) {
            return;
        }
        PtzController.togglePtzModeFor(this.player);
    }
}
