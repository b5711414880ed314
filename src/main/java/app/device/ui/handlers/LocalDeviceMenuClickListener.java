/*
 * Click handler that closes the fragment's scan menu layout when it is showing and otherwise does
 * nothing, so a tap on the attached view dismisses an open menu.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

public class LocalDeviceMenuClickListener implements View.OnClickListener {
    public final LocalDeviceListFragment fragment;
    
    public LocalDeviceMenuClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (LocalDeviceListFragment.getScanLayout(fragment).getVisibility() == View.VISIBLE) {
            LocalDeviceListFragment.hideScanLayout(fragment);
        }
    }
}
