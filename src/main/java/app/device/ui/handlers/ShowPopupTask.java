/*
 * Runnable that makes the info screen's mask view visible when run; PopupDismissListener hides the
 * same view again when its popup closes.
 */
package app.device.ui.handlers;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

public class ShowPopupTask implements Runnable {
    public final LocalDeviceInfoActivity activity;

    public ShowPopupTask(LocalDeviceInfoActivity localDeviceInfoActivity) {
        this.activity=localDeviceInfoActivity;
    }

    @Override
    public void run() {
        LocalDeviceInfoActivity.getMaskView(activity).setVisibility(View.VISIBLE);
    }
}
