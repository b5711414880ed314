/*
 * A long press on a device row closes the scan menu layout. It then shows a confirm dialog built
 * from the fragment's device loader, the root activity, and the row's title and time value.
 */
package app.device.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import app.device.BaseRecord;
import app.device.VpnProfile;
import app.ui.util.DialogUtils;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

public class LocalDeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final LocalDeviceListFragment fragment;
    
    public LocalDeviceItemLongClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LocalDeviceListFragment.hideScanLayout(fragment);

        BaseRecord device = (VpnProfile) LocalDeviceListFragment.getDevices(fragment).get(position);
        if (device != null) {
            DialogUtils.createConfirmDialog(
                        LocalDeviceListFragment.getDeviceLoader(fragment), fragment.getRootActivity(), device.getTitle(), device.getTimeMillis()).show();
        }
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }
}
