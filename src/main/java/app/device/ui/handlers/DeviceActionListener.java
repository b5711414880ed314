package app.device.ui.handlers;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.ui.util.DialogUtils;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

/**
 * Delete callback for a local device: runs a task for devices whose alarm push flag is 1,
 * otherwise removes the device directly.
 */
public class DeviceActionListener implements DialogUtils.DeleteCallback {

    public final LocalDeviceListFragment fragment;

    /**
     * Constructor for DeviceActionListener
     *
     * @param fragment The parent fragment
     */
    public DeviceActionListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(long deviceId) {
        // deviceId must resolve to a device, because the result is dereferenced without a null
        // check.
        VpnProfile device = DeviceManagerImpl.getInstance().getDeviceById(deviceId);

        // Alarm push flag 1 sends the device through DeviceLoginTask instead of removing it here.
        // Any other value removes it right away.
        if (device.getAlarmPushFlag() == 1) {
            DeviceLoginTask task = new DeviceLoginTask(this, device);
            task.execute(null, null, null);
        } else {
            // The device is removed from the manager first, then from the fragment's list.
            DeviceManagerImpl.getInstance().removeById(deviceId);
            LocalDeviceListFragment.removeDeviceById(fragment, deviceId);
        }
    }
}
