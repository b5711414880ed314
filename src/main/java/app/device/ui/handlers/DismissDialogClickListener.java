/*
 * Click handler that dismisses the activity's registration type popup, whichever view it is set
 * on; the popup is fetched from the activity at click time.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

/**
 * Dismisses the registration type popup
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public DismissDialogClickListener(LocalDeviceInfoActivity localDeviceInfoActivity) {
        this.activity=localDeviceInfoActivity;
    }

    @Override
    public void onClick(View view) {
        LocalDeviceInfoActivity.getRegTypePopup(activity).dismiss();
    }
}
