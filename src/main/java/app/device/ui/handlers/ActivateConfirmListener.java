/*
 * Positive-button handler for a dialog: a click passes the stored activity to
 * ActivateDeviceDialog.activateDevice, which opens the device activation screen.
 */
package app.device.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivateConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivateConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivateDeviceDialog.activateDevice(activity);
    }
}
