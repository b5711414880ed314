/*
 * Click handler that forwards to the Wi-Fi prepare activity's static onNextClicked and ignores the
 * clicked view.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiPrepareActivity;

public class WiFiPrepareNextListener implements View.OnClickListener {
    public final WiFiPrepareActivity activity;

    public WiFiPrepareNextListener(WiFiPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WiFiPrepareActivity.onNextClicked(activity);
    }
}
