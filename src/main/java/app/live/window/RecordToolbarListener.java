/*
 * Handles RECORD clicks from either toolbar. Nothing happens unless the window is playing, and
 * recording toggles at once when storage permission is already held.
 */
package app.live.window;

import app.permission.PermissionGroup;
import app.permission.PermissionRequester;
import com.lorbeZo.iVMS.ui.component.Toolbar;

public class RecordToolbarListener implements Toolbar.ItemListener {
    public final RecordController controller;

    public RecordToolbarListener(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.RECORD) {
            if (controller.session == null
                    || controller.session.getPlayState() != PlayWindow.PlayState.PLAYING) {
                return;
            } else {
                if (PermissionRequester.hasPermission(controller.host.getContext(), PermissionGroup.STORAGE)) {
                    controller.toggleRecord();
                } else {
                    PermissionRequester r = PermissionRequester.with(RecordToolbarListener.this.controller.host.getFragment());
                    r.addPermission(PermissionGroup.STORAGE);
                    r.request(new PermissionResultListener(this));
                }
            }
        }
    }
}
