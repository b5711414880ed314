/*
 * Switches the device list to name order. It stores the sort order on the fragment first, then
 * updates the sort buttons and reloads the list, so both pick up the new order.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

import app.device.model.DeviceConstants;

/**
 * Sort by name click
 */
public class SortByNameClickListener implements View.OnClickListener {
    public final LocalDeviceListFragment fragment;

    public SortByNameClickListener(LocalDeviceListFragment localDeviceListFragment) {
        this.fragment=localDeviceListFragment;
    }

    @Override
    public void onClick(View view) {
        LocalDeviceListFragment.setSortOrder(fragment, DeviceConstants.SortOrder.SORT_BY_NAME);
        LocalDeviceListFragment.updateSortButtonsStatic(fragment);
        LocalDeviceListFragment.refreshDeviceList(fragment);
    }
}
