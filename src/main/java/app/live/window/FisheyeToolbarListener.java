/*
 * Toolbar listener that toggles fisheye mode on its FisheyeController when the clicked item is
 * FISHEYE and the controller has a session; every other click is ignored.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class FisheyeToolbarListener implements Toolbar.ItemListener {
    public final FisheyeController owner;

    public FisheyeToolbarListener(FisheyeController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton itemButton) {
        if (FisheyeController.getSession(this.owner) != null && itemButton.getItemData().getActionType() == Toolbar.ActionType.FISHEYE) {
            FisheyeController.toggleOf(this.owner);
        }
    }
}
