package app.device.ui.handlers;

import android.view.View;

import app.device.impl.DeviceManagerImpl;
import app.ui.util.DialogUtils;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

/**
 * Click listener for adding a device; shows a message when the device count limit is reached.
 */
public class AddDeviceClickListener implements View.OnClickListener {

    public final LocalDeviceListFragment fragment;

    /**
     * Constructor for AddDeviceClickListener
     *
     * @param fragment The parent fragment
     */
    public AddDeviceClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Adding is allowed only while fewer than 256 devices exist. At 256 or more, the limit
        // toast is shown instead.
        if (DeviceManagerImpl.getInstance().count() < 256) {
            LocalDeviceListFragment.addNewDeviceStatic(fragment);
        } else {
            String limitMsg = fragment.getString(R.string.kDeviceCountLimit);
            DialogUtils.showToast(fragment.getRootActivity(), limitMsg);
        }
    }
}
