/*
 * Dialog button handler whose only action is openActivateDevice on the stored info activity, which
 * starts device activation when the button is pressed.
 */
package app.devices.sadp.listeners;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Dialog click listener that starts device activation
 */
public class SadpRefreshListener implements DialogInterface.OnClickListener {
    public final SADPDeviceInfoActivity activity;

    public SadpRefreshListener(SADPDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SADPDeviceInfoActivity.openActivateDevice(activity);
    }
}
