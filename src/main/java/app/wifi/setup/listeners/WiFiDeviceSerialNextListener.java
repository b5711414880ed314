/*
 * Click handler that forwards to the activity's static onSubmitClicked and ignores which view was
 * clicked.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialNextListener implements View.OnClickListener {
    public final WiFiDeviceSerialActivity activity;

    public WiFiDeviceSerialNextListener(WiFiDeviceSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WiFiDeviceSerialActivity.onSubmitClicked(activity);
    }
}
