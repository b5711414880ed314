/*
 * Enables the device serial activity's next button whenever the watched text is non-empty, and
 * disables it when the text is cleared.
 */
package app.wifi.setup.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialTextWatcher implements TextWatcher {
    public final WiFiDeviceSerialActivity activity;

    public WiFiDeviceSerialTextWatcher(WiFiDeviceSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tests the new text s itself rather than rereading a view. Nothing is trimmed, so a lone
        // space counts as non-empty.
        if (TextUtils.isEmpty(s)) {
            WiFiDeviceSerialActivity.getNextButton(activity).setEnabled(false);
        } else {
            WiFiDeviceSerialActivity.getNextButton(activity).setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
