/*
 * Click handler that only finishes the device serial activity, with no result set and nothing
 * saved.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialCloseListener implements View.OnClickListener {
    public final WiFiDeviceSerialActivity activity;

    public WiFiDeviceSerialCloseListener(WiFiDeviceSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
