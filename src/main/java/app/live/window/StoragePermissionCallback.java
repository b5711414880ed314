/*
 * Handles the result of the storage permission request that ToolbarItemClickListener makes when
 * the capture button is pressed. A grant continues to the controller's capture step with true. A
 * denial shows the not-granted toast and logs the doNotAskAgain flag.
 */
package app.live.window;

import com.lorbeZo.iVMS.R;

import app.ui.widget.ToastUtil;
import app.util.AppLog;

import java.util.List;

/**
 *Permission Callback  For Storage.
 *
 */
@SuppressWarnings({ "PMD.OnlyOneConstructorShouldDoInitialization" })

public class StoragePermissionCallback implements app.permission.PermissionCallback {
    
    public final ToolbarItemClickListener presenter;
    
    /**
     * The Constructor.
     * @param mPresenter presenter.
     */
    public StoragePermissionCallback(ToolbarItemClickListener mPresenter) {
        presenter = mPresenter;
    }
    
    @Override
    public void onPermissionDenied(List<String> permissions, boolean doNotAskAgain) {
        ToastUtil.showToast(CapturePicController.getAppContext(presenter.controller), R.string.kPermissionsNotGranted, 0);
        AppLog.logInfo("", "noPermission quick:" + doNotAskAgain);
    }
    
    @Override
    public void onPermissionGranted(List<String> permissions, boolean quickly) {
        // Uses the same capturePicture(true) step as a click that already had permission; the play
        // state is not checked again here.
        CapturePicController.setCapturePicVisible(presenter.controller, true);
    }
}
