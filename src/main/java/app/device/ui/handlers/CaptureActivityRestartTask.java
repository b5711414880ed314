/*
 * Runnable that restarts the capture screen by calling its onPause and then its onResume directly,
 * in that order, on whatever thread runs it.
 */
package app.device.ui.handlers;

import com.lorbeZo.iVMS.ui.control.devices.CaptureActivity;

/**
 *
 * Restart Capture Activity Runnable
 */
public class CaptureActivityRestartTask implements Runnable {
    public final CaptureActivity activity;

    public CaptureActivityRestartTask(CaptureActivity captureActivity) {
        this.activity=captureActivity;
    }

    @Override
    public void run() {
        activity.onPause();
        activity.onResume();
    }
}
