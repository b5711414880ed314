/*
 * Passes channel data change notifications to the device list fragment, asking it to refresh its
 * device list on each onDataChanged call.
 */
package app.device.ui.handlers;

import app.device.config.ChannelDataCallback;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

public class LocalDeviceRefreshCallback implements ChannelDataCallback {
    public final LocalDeviceListFragment fragment;
    
    public LocalDeviceRefreshCallback(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDataChanged() {
        LocalDeviceListFragment.refreshDeviceList(fragment);
    }
}
