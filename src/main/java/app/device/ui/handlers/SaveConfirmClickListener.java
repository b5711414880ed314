/*
 * Dialog confirm handler for the device info screen. When isFromSadp is true it finishes the
 * screen with status 1; otherwise it opens the main fragment.
 */
package app.device.ui.handlers;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

public class SaveConfirmClickListener implements DialogInterface.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public SaveConfirmClickListener(LocalDeviceInfoActivity localDeviceInfoActivity) {
        this.activity=localDeviceInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (LocalDeviceInfoActivity.isFromSadp(activity)) {
            LocalDeviceInfoActivity.finishWithStatusFor(activity,1);
            return;
        }
        LocalDeviceInfoActivity.openMainFragmentFor(activity);
    }
}
