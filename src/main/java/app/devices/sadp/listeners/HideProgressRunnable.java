/*
 * Sets the list activity's wait progress bar to GONE, which hides it and frees its layout space;
 * the activity is reached through the owning ProbeRunnable's activity field.
 */
package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Runnable to hide progress bar
 */
public class HideProgressRunnable implements Runnable {
    public final SADPDeviceListActivity.ProbeRunnable owner;

    public HideProgressRunnable(SADPDeviceListActivity.ProbeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SADPDeviceListActivity.getWaitProgressBar(owner.activity).setVisibility(View.GONE);
    }
}
