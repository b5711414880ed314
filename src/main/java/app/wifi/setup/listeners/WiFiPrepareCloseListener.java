/*
 * Click handler that finishes the Wi-Fi prepare activity without any other action.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiPrepareActivity;

public class WiFiPrepareCloseListener implements View.OnClickListener {
    public final WiFiPrepareActivity activity;

    public WiFiPrepareCloseListener(WiFiPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
