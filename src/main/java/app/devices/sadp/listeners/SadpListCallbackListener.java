/*
 * Connection callback that reacts to a device-list change by posting a RefreshRunnable to the list
 * activity's handler, so hiding the progress bar and reloading the list both run on that handler's
 * thread.
 */
package app.devices.sadp.listeners;

import app.api.SessionControl;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Callback that posts a device list refresh to the activity's handler
 */
public class SadpListCallbackListener implements SessionControl.ConnectionListener {
    public final SADPDeviceListActivity activity;

    public SadpListCallbackListener(SADPDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDevicesChanged() {
        SADPDeviceListActivity.getHandler(activity).post(new RefreshRunnable(this));
    }
}
