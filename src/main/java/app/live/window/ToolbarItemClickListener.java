/*
 * Toolbar listener that CapturePicController registers on both toolbars; it reacts only to the
 * capture item. It acts only when the controller has a presenter that is PLAYING. If storage
 * permission is already held, it calls capturePicture(true) directly. Otherwise it requests the
 * permission through the live view fragment and lets StoragePermissionCallback handle the answer.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

import app.permission.PermissionGroup;
import app.permission.PermissionRequester;

/**
 *Capture button listener.
 *
 */
@SuppressWarnings({ "PMD.OnlyOneConstructorShouldDoInitialization" })
public class ToolbarItemClickListener implements Toolbar.ItemListener {
    public final CapturePicController controller;

    /**
     * @param mcontroller capture controller.
     */
    public ToolbarItemClickListener(CapturePicController mcontroller) {
        controller = mcontroller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton item) {
        if (item.getItemData().getAction() != Toolbar.ActionType.CAPTURE_PIC) {
            return;
        }
        // getPresenter and getCurrentPresenter read the same field, so the null check protects the
        // getPlayState call. A window in any state other than PLAYING makes the click do nothing.
        if (CapturePicController.getPresenter(controller) != null
                && PlayWindow.PlayState.PLAYING == CapturePicController
                        .getCurrentPresenter(controller).getPlayState()) {
            if (PermissionRequester.hasPermission(
                    CapturePicController.getContext(controller),
                    PermissionGroup.STORAGE)) {
                CapturePicController.setCapturePicEnabled(controller, true);
            } else {
                PermissionRequester requester = PermissionRequester
                        .forFragment(CapturePicController
                                .getControls(controller).getFragment());
                // The request covers only the STORAGE group.
                requester.addGroup(PermissionGroup.STORAGE);
                requester.request(new StoragePermissionCallback(ToolbarItemClickListener.this));
            }
        }
    }
}
