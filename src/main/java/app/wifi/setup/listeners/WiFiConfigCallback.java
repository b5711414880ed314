package app.wifi.setup.listeners;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiConfigActivity;

import app.api.AccountSession.SessionListener;

/**
 * Session listener tied to one activity; it overrides no callbacks here.
 */
public class WiFiConfigCallback implements SessionListener {
    public final WiFiConfigActivity activity;

    public WiFiConfigCallback(WiFiConfigActivity activity) {
        this.activity = activity;
    }
}
