package app.oblatix.login;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

/**
 * Dialog button handler that empties the add-device verification-code field and then shows the
 * verification-code dialog again so a code can be re-entered.
 */
public class AddDeviceClearClickListener implements DialogInterface.OnClickListener {

	public final OBLATIXAddDeviceActivity activity;

	public AddDeviceClearClickListener(OBLATIXAddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is emptied before the dialog is shown, so any earlier entry is gone when it
		// reappears.
		OBLATIXAddDeviceActivity.getVerifyCodeEdit(activity).setText("");
		OBLATIXAddDeviceActivity.getVerifyCodeDialog(activity).show();
	}

}
