/*
 * Background job that verifies the activity's serial with the stored verification code. It then
 * posts AddDeviceSuccessRunnable or AddDeviceErrorRunnable to the activity's handler depending on
 * the result.
 */
package app.oblatix.login;

import android.app.AlertDialog;

import app.device.cloud.DeviceSearcher;
import app.error.ErrorMessageResolver;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddDeviceVerifyTask implements Runnable {
	/**
	 * Holds 0 until a failed verification; AddDeviceErrorRunnable reads it.
	 */
	public int errorCode;
	public final OBLATIXAddDeviceActivity activity;
	public final AlertDialog dialog;

	public AddDeviceVerifyTask(OBLATIXAddDeviceActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.errorCode = 0;
	}


	@Override
	public void run() {
		boolean result = DeviceSearcher.getInstance().verifyDevice(OBLATIXAddDeviceActivity.getSerial(activity),
						OBLATIXAddDeviceActivity.getVerifyCode(activity));
		if (result) {
			OBLATIXAddDeviceActivity.getHandler(activity).post(new AddDeviceSuccessRunnable(this));

		} else {
			// The error code must be stored before the error runnable is posted, because that
			// runnable reads it from this task.
			errorCode = ErrorMessageResolver.getInstance().getErrorCode();
			OBLATIXAddDeviceActivity.getHandler(activity).post(new AddDeviceErrorRunnable(this));

		}
	}

}
