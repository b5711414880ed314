/*
 * Click handler that asks the Wi-Fi configuration activity to restart connecting; the clicked view
 * is not used.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiConfigActivity;

public class WiFiConfigRetryListener implements View.OnClickListener {
    public final WiFiConfigActivity activity;

    public WiFiConfigRetryListener(WiFiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WiFiConfigActivity.restartConnecting(activity);
    }
}
