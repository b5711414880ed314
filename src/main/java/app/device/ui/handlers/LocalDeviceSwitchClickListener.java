/*
 * Toggles whether hidden devices are shown. The switch image is set from the old state, the flag
 * is flipped, the new value is stored in SystemConfig, and the list is refreshed.
 */
package app.device.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import app.settings.SystemConfig;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;

public class LocalDeviceSwitchClickListener implements View.OnClickListener {
    public final LocalDeviceListFragment fragment;
    
    public LocalDeviceSwitchClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        ImageView button;
        int resId;
        // The image is picked before the flip: if everything was being shown, the switch turns off
        // and the flag then becomes false.
        if (LocalDeviceListFragment.isShowAll(fragment)) {
            button = LocalDeviceListFragment.getShowOrHideButton(fragment);
            resId = R.drawable.switch_off_btn_small;
        } else {
            button = LocalDeviceListFragment.getShowOrHideButton(fragment);
            resId = R.drawable.switch_on_btn_small;
        }
        button.setImageResource(resId);
        
        LocalDeviceListFragment.setShowAll(fragment, !LocalDeviceListFragment.isShowAll(fragment));
        SystemConfig.getInstance().setShowHiddenDevice(LocalDeviceListFragment.isShowAll(fragment));
        LocalDeviceListFragment.refreshDeviceList(fragment);
    }
}
