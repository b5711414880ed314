/*
 * Handles the confirm button of a password dialog. It reads the typed password and rejects an
 * empty one with an error message. Otherwise it gathers the current device fields and starts a
 * modify task with both.
 */
package app.devices.sadp.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.device.DeviceSettings;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Listener for password confirmation dialog
 */
public class PasswordConfirmListener implements DialogInterface.OnClickListener {
    public final SADPDeviceInfoActivity activity;
    public final EditText passwordInput;

    public PasswordConfirmListener(SADPDeviceInfoActivity activity, EditText passwordInput) {
        this.activity = activity;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SADPDeviceInfoActivity.hideKeyboard(activity, passwordInput);
        String password = passwordInput.getText().toString();

        // TextUtils.isEmpty counts both null and zero-length text as empty, so no task starts
        // without a password and the field is left as it is.
        if (TextUtils.isEmpty(password)) {
            SADPDeviceInfoActivity.showMessage(activity,
                    activity.getResources().getString(R.string.kErrorDevicePasswordNull));
        } else {
            DeviceSettings deviceInfo = new DeviceSettings();
            SADPDeviceInfoActivity.fillDeviceInfo(activity, deviceInfo);
            // The task reads password and device info from its first parameter
            Object[] taskParams = {password, deviceInfo};
            activity.new ModifyDeviceTask().execute(new Object[][]{taskParams, null, null});
            // The field is cleared only after the task has been given the password, so the same
            // password does not stay in the dialog for the next use.
            passwordInput.setText("");
        }
    }
}
