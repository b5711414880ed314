/*
 * Runnable posted by ConnectModeClickListener after an address-type tap; when run, it dismisses
 * the registration type popup of that listener's activity.
 */
package app.device.ui.handlers;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

public class DismissDialogTask implements Runnable {
    public final ConnectModeClickListener listener;

    public DismissDialogTask(ConnectModeClickListener connectModeClickListener) {
        this.listener = connectModeClickListener;
    }

    @Override
    public void run() {
        LocalDeviceInfoActivity.getRegTypePopup(listener.activity).dismiss();
    }
}
