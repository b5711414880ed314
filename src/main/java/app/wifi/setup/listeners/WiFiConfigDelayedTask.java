/*
 * When run, releases the connection of the activity held by its ConnectRunnable owner; it keeps no
 * other state.
 */
package app.wifi.setup.listeners;

import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiConfigActivity;

public class WiFiConfigDelayedTask implements Runnable {
    public final WiFiConfigActivity.ConnectRunnable owner;

    public WiFiConfigDelayedTask(WiFiConfigActivity.ConnectRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WiFiConfigActivity.releaseConnection(owner.activity);
    }
}
