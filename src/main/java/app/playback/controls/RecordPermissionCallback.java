/*
 * Completes a record tap that had to wait for storage permission. A grant runs the controller's
 * toggleRecord through the click listener's handler. A denial shows a toast on the fragment's
 * activity and logs the never flag.
 */
package app.playback.controls;

import android.widget.Toast;

import app.permission.PermissionCallback;
import app.ui.widget.ToastUtil;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;

import java.util.List;

public class RecordPermissionCallback implements PermissionCallback {
    public final RecordClickListener clickListenerHandler;

    public RecordPermissionCallback(RecordClickListener recordListener) {
        clickListenerHandler = recordListener;
    }

    @Override
    public void onPermissionGranted(List<String> permissions, boolean never) {
        // The item was already assigned by the click that triggered the request, so the toggle
        // acts on that window without re-checking its play state.
        RecordController.togglePlayback(clickListenerHandler
                .handler);
    }

    @Override
    public void onPermissionDenied(List<String> permissions,
                                   boolean never) {
        // The toast needs the fragment's activity as its context, reached through the listener's
        // controller.
        ToastUtil.showToast(
                RecordController
                        .getFragment(
                                clickListenerHandler
                                        .handler)
                        .getActivity(),
                R.string.kPermissionsNotGranted,
                Toast.LENGTH_SHORT);
        // Logs with an empty tag and appends the never flag passed in by the permission helper.
        AppLog.logInfo("", "noPermission quick:"
                + never);
    }

}
