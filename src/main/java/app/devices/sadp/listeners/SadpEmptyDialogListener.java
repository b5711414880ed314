/*
 * Dialog button handler whose onClick body is empty, for a button that should take no action of
 * its own beyond what the dialog itself does.
 */
package app.devices.sadp.listeners;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Dialog click listener that does nothing
 */
public class SadpEmptyDialogListener implements DialogInterface.OnClickListener {
    public final SADPDeviceInfoActivity activity;

    public SadpEmptyDialogListener(SADPDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty listener
    }
}
