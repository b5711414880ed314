/*
 * Dialog button handler that does nothing on click. It keeps a LocalDeviceInfoActivity reference,
 * but onClick does not use it, so only the dialog's own closing happens.
 */
package app.device.ui.handlers;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

public class EmptyClickListener  implements DialogInterface.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public EmptyClickListener(LocalDeviceInfoActivity localDeviceInfoActivity) {
        this.activity=localDeviceInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
