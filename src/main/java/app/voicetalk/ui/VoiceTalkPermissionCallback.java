/*
 * Handles the result of the microphone permission request made by VoiceTalkToolbarListener. A
 * grant continues into the controller's toggleTalk. A denial shows a permissions-not-granted toast
 * and logs the quick flag.
 */
package app.voicetalk.ui;

import app.permission.PermissionCallback;
import app.ui.widget.ToastUtil;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;

import java.util.List;

public class VoiceTalkPermissionCallback implements PermissionCallback {
    public final VoiceTalkToolbarListener toolbarListener;

    public VoiceTalkPermissionCallback(VoiceTalkToolbarListener voiceTalkToolbarListener) {
        this.toolbarListener = voiceTalkToolbarListener;
    }

    @Override
    public void onPermissionDenied(List<String> list, boolean quick) {
        ToastUtil.showToast(VoiceTalkController.getHost(this.toolbarListener.controller).getContext(), R.string.kPermissionsNotGranted, 0);
        AppLog.logInfo("", "noPermission quick:" + quick);
    }

    @Override
    public void onPermissionGranted(List<String> list, boolean quick) {
        // The toggle runs here only after the grant, the same way it would if the permission had
        // already been held.
        VoiceTalkController.runToggle(this.toolbarListener.controller);
    }
}
