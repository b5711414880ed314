/*
 * Receives the result of the CAPTURE permission request started by CaptureClickListener. A grant
 * continues to the owning CaptureFeature through owner.owner. A denial shows a short toast and
 * logs the quickAction flag.
 */
package app.playback.controls;

import android.widget.Toast;

import app.permission.PermissionCallback;
import app.ui.widget.ToastUtil;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;

import java.util.List;

public class CapturePermissionListener implements PermissionCallback {
    public final CaptureClickListener owner;

    public CapturePermissionListener(CaptureClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted(List<String> granted, boolean quickAction) {
        // The click listener makes this same call when permission is already held, so both paths
        // end in capture(false).
        CaptureFeature.setEnabledState(owner.owner, false);
    }

    @Override
    public void onPermissionDenied(List<String> denied, boolean quickAction) {
        ToastUtil.showToast(CaptureFeature.getToastContext(owner.owner),
                R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);

        AppLog.logInfo("", "noPermission quick:" + quickAction);
    }
}
