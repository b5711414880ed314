/*
 * Ignores clicks of every other action type and passes STOP_ALL on with no session or play-state
 * check of its own.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

/**
 * Routes STOP_ALL clicks to the static ToolbarController.notifyPlayStateOf for this controller.
 */
public class StopAllToolbarListener implements Toolbar.ItemListener {
    public final ToolbarController controller;

    public StopAllToolbarListener(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.STOP_ALL) {
            ToolbarController.notifyPlayStateOf(controller);
        }
    }
}
