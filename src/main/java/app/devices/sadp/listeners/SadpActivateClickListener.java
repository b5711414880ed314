package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Click listener that opens the local device info or starts activation, depending on the device state
 */
public class SadpActivateClickListener implements View.OnClickListener {
    public final SADPDeviceInfoActivity activity;

    public SadpActivateClickListener(SADPDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the shared static device info. Activated (isSsl true) opens local info; otherwise
        // activation starts.
        if (SADPDeviceInfoActivity.getDeviceInfo().isSsl()) {
            SADPDeviceInfoActivity.openLocalDeviceInfo(activity);
        } else {
            SADPDeviceInfoActivity.openActivateDevice(activity);
        }
    }
}
