/*
 * Handles the result of a permission request for the record toolbar: a grant calls toggleRecord on
 * the toolbar listener's controller, and a denial shows a short not-granted toast and logs the
 * denial.
 */
package app.live.window;

import android.widget.Toast;

import app.permission.PermissionCallback;
import app.util.AppLog;
import app.ui.widget.ToastUtil;
import com.lorbeZo.iVMS.R;

import java.util.List;

/**
 * Description:
 * 权限申请回调
 *
 */
public class PermissionResultListener implements PermissionCallback {

    public final RecordToolbarListener host;

    public PermissionResultListener(RecordToolbarListener host) {
        this.host = host;
    }

    @Override
    public void onPermissionGranted(List<String> permsionsGranted,
                                    boolean isAlreadyGranted) {
        host.controller.toggleRecord();
    }

    @Override
    public void onPermissionDenied(List<String> permsionsDenied,
                                   boolean isAlreadyDenied) {
        ToastUtil.showToast(RecordController.getHost(host.controller).getContext(),
                R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);

        // A denial never toggles recording; the empty tag and the isAlreadyDenied flag are only
        // logged.
        AppLog.logInfo("", "noPermission quick:" + isAlreadyDenied);
    }

}
