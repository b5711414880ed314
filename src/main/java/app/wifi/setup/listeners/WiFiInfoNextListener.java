/*
 * Click handler that forwards to the Wi-Fi info activity's static onNextClicked and ignores the
 * clicked view.
 */
package app.wifi.setup.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiInfoActivity;

public class WiFiInfoNextListener implements View.OnClickListener {
    public final WiFiInfoActivity activity;

    public WiFiInfoNextListener(WiFiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WiFiInfoActivity.onNextClicked(activity);
    }
}
