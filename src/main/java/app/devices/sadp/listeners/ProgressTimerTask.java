/*
 * Timer callback that does no view work itself: it posts a TimerHideRunnable to the list
 * activity's handler, since a TimerTask runs on the timer's background thread.
 */
package app.devices.sadp.listeners;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;

import java.util.TimerTask;

/**
 * Timer task to hide progress bar
 */
public class ProgressTimerTask extends TimerTask {
    public final SADPDeviceListActivity.ProbeRunnable owner;

    public ProgressTimerTask(SADPDeviceListActivity.ProbeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SADPDeviceListActivity.getHandler(owner.activity).post(new TimerHideRunnable(this));
    }
}
