/*
 * Handles taps on the device list. While the add-device menu layout is showing, a tap only closes
 * it. Otherwise the tapped position indexes the fragment's device list, and a non-null profile
 * opens its info screen.
 */
package app.device.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import app.device.VpnProfile;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

public class LocalDeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalDeviceListFragment fragment;
    
    public LocalDeviceItemClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LocalDeviceListFragment.getScanLayout(fragment).getVisibility() == View.VISIBLE) {
            LocalDeviceListFragment.hideScanLayout(fragment);
            return;
        }
        
        // The position is used as the list index as is, which assumes the rows follow that list's
        // order.
        VpnProfile device = (VpnProfile) LocalDeviceListFragment.getDevices(fragment).get(position);
        if (device != null) {
            LocalDeviceListFragment.openDeviceInfo(fragment, device);
        }
    }
}
