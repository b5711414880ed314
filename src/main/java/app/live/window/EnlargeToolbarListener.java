/*
 * Toolbar listener shared by both EnlargeController toolbars. A click toggles enlarge only when
 * the item is ENLARGE, the controller holds a player and a surface view, and that player is still
 * PLAYING.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class EnlargeToolbarListener implements Toolbar.ItemListener {
    public final EnlargeController controller;

    public EnlargeToolbarListener(EnlargeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton itemButton) {
        if (itemButton.getItemData().getActionType() == Toolbar.ActionType.ENLARGE && EnlargeController.getPlayer(this.controller) != null && EnlargeController.getSurfaceView(this.controller) != null && PlayWindow.PlayState.PLAYING == EnlargeController.getPlayer(this.controller).getPlayState()) {
            EnlargeController.toggleOf(this.controller);
        }
    }
}
