/*
 * Opens the info screen for a tapped row of the device list, looking up the device in the
 * activity's list by the row's position.
 */
package app.devices.sadp.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.device.DeviceSettings;

import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Listener for device item click
 */
public class SadpDeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final SADPDeviceListActivity activity;

    public SadpDeviceItemClickListener(SADPDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceSettings selectedDevice = SADPDeviceListActivity.getDevices(activity).get(position);
        // A null entry at that position is ignored, so tapping such a row does nothing.
        if (selectedDevice != null) {
            SADPDeviceListActivity.openDeviceInfo(activity, selectedDevice);
        }
    }
}
