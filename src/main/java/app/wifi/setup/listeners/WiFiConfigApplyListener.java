/*
 * Click handler that first marks the Wi-Fi configuration activity destroyed, then releases its
 * connection and finishes it.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiConfigActivity;

public class WiFiConfigApplyListener implements View.OnClickListener {
    public final WiFiConfigActivity activity;

    public WiFiConfigApplyListener(WiFiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WiFiConfigActivity.setDestroyed(activity, true);
        WiFiConfigActivity.releaseConnection(activity);
        activity.finish();
    }
}
