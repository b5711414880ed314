/*
 * Dialog button handler that shows the info activity's password dialog, fetched through
 * getPasswordDialog on each click, so this button leads straight into the password prompt.
 */
package app.devices.sadp.listeners;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Listener to show password dialog
 */
public class ShowDialogListener implements DialogInterface.OnClickListener {
    public final SADPDeviceInfoActivity activity;

    public ShowDialogListener(SADPDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SADPDeviceInfoActivity.getPasswordDialog(activity).show();
    }
}
