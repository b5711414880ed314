/*
 * Click handler that finishes the Wi-Fi info activity without any other step.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiInfoActivity;

public class WiFiInfoCloseListener implements View.OnClickListener {
    public final WiFiInfoActivity activity;

    public WiFiInfoCloseListener(WiFiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
