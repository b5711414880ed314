/*
 * Dialog button handler that keeps a reference to the add-device activity but takes no action of
 * its own when clicked.
 */
package app.oblatix.login;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddDeviceCancelClickListener implements DialogInterface.OnClickListener {

    public final OBLATIXAddDeviceActivity activity;

	public AddDeviceCancelClickListener(OBLATIXAddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
