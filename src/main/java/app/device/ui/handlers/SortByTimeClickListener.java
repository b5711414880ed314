/*
 * Same flow as SortByNameClickListener but with time order: set the fragment's sort order, update
 * the sort buttons, then refresh the device list so it uses that order.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

import app.device.model.DeviceConstants;

public class SortByTimeClickListener implements View.OnClickListener {

    public final LocalDeviceListFragment fragment;

    public SortByTimeClickListener(LocalDeviceListFragment localDeviceListFragment) {
        this.fragment=localDeviceListFragment;
    }

    @Override
    public void onClick(View view) {
        LocalDeviceListFragment.setSortOrder(fragment, DeviceConstants.SortOrder.SORT_BY_TIME);
        LocalDeviceListFragment.updateSortButtonsStatic(fragment);
        LocalDeviceListFragment.refreshDeviceList(fragment);
    }
}
