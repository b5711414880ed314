/*
 * Toggles the current device's hidden flag from the switch image on the info screen and saves the
 * device right away through DeviceManagerImpl.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

import app.device.impl.DeviceManagerImpl;

public class EnableSwitchListener implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public EnableSwitchListener(LocalDeviceInfoActivity localDeviceInfoActivity) {
        this.activity=localDeviceInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // Holds the hidden flag as it was before this click. A hidden device gets the off image
        // and becomes visible; a visible one gets the on image and becomes hidden.
        boolean enabled = LocalDeviceInfoActivity.getCurrentDevice().isDeviceHidden();
        if(enabled) {
            LocalDeviceInfoActivity.getHideSwitch(activity).setImageResource(R.drawable.switch_off_btn);
        } else {
            LocalDeviceInfoActivity.getHideSwitch(activity).setImageResource(R.drawable.switch_on_btn);
        }
        // The device comes from a static getter, not from the activity field, so the same current
        // device is both flipped and saved.
        LocalDeviceInfoActivity.getCurrentDevice().setDeviceHidden(!enabled);
        // After flipping, the device is saved through updateDevice with false.
        DeviceManagerImpl.getInstance().updateDevice(LocalDeviceInfoActivity.getCurrentDevice(),false);
    }
}
