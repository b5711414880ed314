/*
 * Click handler that flips the channel value of the device info, read through a static accessor,
 * between 0 and 1, and then has the activity redraw its DHCP switch from it.
 */
package app.devices.sadp.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Click listener that toggles the device info value between 0 and 1
 */
public class SadpStateToggleListener implements View.OnClickListener {
    public final SADPDeviceInfoActivity activity;

    public SadpStateToggleListener(SADPDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentState = SADPDeviceInfoActivity.getDeviceInfo().getChannel();

        // Only 1 maps to 0. Any other value, including 0, becomes 1, so a stray value such as 5
        // ends up as 1.
        if (currentState == 1) {
            SADPDeviceInfoActivity.getDeviceInfo().setChannel(0);
        } else {
            SADPDeviceInfoActivity.getDeviceInfo().setChannel(1);
        }

        SADPDeviceInfoActivity.updateDhcpSwitch(activity);
    }
}
