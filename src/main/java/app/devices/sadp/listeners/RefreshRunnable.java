package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Runnable that hides the progress bar and reloads the device list
 */
public class RefreshRunnable implements Runnable {
    public final SadpListCallbackListener owner;

    public RefreshRunnable(SadpListCallbackListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted through the activity's handler because it changes views. Progress is hidden
        // before the reload.
        SADPDeviceListActivity.getWaitProgressBar(owner.activity).setVisibility(View.GONE);
        SADPDeviceListActivity.loadDevices(owner.activity);
    }
}
