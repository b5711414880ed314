/*
 * Hides the list activity's wait progress bar, reaching the activity through the timer task and
 * its owning ProbeRunnable; ProgressTimerTask posts this to the activity's handler.
 */
package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Runnable to hide progress bar from timer
 */
public class TimerHideRunnable implements Runnable {
    public final ProgressTimerTask task;

    public TimerHideRunnable(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SADPDeviceListActivity.getWaitProgressBar(task.owner.activity).setVisibility(View.GONE);
    }
}
