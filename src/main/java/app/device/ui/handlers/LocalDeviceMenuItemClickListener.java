/*
 * Reacts to a choice in the add-device menu. It first hides the menu, then looks up the chosen
 * DeviceItem in the fragment's scan adapter. It dispatches on the item's localized name to manual
 * add, QR scanning, Wi-Fi serial entry or the online-device list.
 */
package app.device.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

public class LocalDeviceMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalDeviceListFragment fragment;
    
    public LocalDeviceMenuItemClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalDeviceListFragment.hideScanLayout(fragment);
        
        LocalDeviceListFragment.DeviceItem item = LocalDeviceListFragment.getScanAdapter(fragment).getItem(position);
        if (item == null) {
            return;
        }

        // Names are matched against resource strings in the same way DeviceMenuAdapter picks
        // icons. The TUTK login entry matches no branch here, so choosing it only hides the menu.
        if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kManuallyAdd))) {
            LocalDeviceListFragment.addNewDevice(fragment);
        } else if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kSweep))) {
            LocalDeviceListFragment.openQrCodeScanner(fragment);
        } else if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kWifiAdd))) {
            LocalDeviceListFragment.openWifiDeviceSerial(fragment);
        } else if (item.getName().equals(fragment.getActivity().getResources().getString(R.string.kOnlineDevice))) {
            LocalDeviceListFragment.openSadpDeviceList(fragment);
        }
    }
}
