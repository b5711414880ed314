package app.wifi.setup.listeners;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiConfigActivity;

import app.api.AccountSession.SessionListener;
import app.device.VpnProfile;

/**
 * Session listener tied to one activity: a found camera becomes its current device.
 */
public class WiFiConfigCallback implements SessionListener {
    public final WiFiConfigActivity activity;

    public WiFiConfigCallback(WiFiConfigActivity activity) {
        this.activity = activity;
    }

    // Called on the SADP thread; on the UI thread the device is kept and the countdown ends early.
    public void onDeviceFound(final VpnProfile device) {
        WiFiConfigActivity.getHandler(activity).post(new Runnable() {
            @Override
            public void run() {
                activity.currentDevice = device;
                WiFiConfigActivity.releaseConnection(activity);
            }
        });
    }
}
