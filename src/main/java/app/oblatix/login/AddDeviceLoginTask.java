/*
 * Background job that searches for a device by the activity's serial and stores the result on the
 * activity. It then posts AddDeviceInfoUpdater to the activity's handler to update the views.
 */
package app.oblatix.login;

import android.app.AlertDialog;

import app.device.cloud.DeviceSearcher;
import app.error.ErrorMessageResolver;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddDeviceLoginTask implements Runnable {
	/**
	 * Despite its name, this holds the resolver's error code after a failed search, and 0
	 * otherwise.
	 */
	public int progress;
	public final OBLATIXAddDeviceActivity activity;
	public final AlertDialog dialog;

	public AddDeviceLoginTask(OBLATIXAddDeviceActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		progress = 0;
	}

	public static int getProgress(AddDeviceLoginTask task) {
		return task.progress;
	}


	@Override
	public void run() {
		OBLATIXAddDeviceActivity.setSearchDevice(activity, DeviceSearcher.getInstance().searchDevice(OBLATIXAddDeviceActivity.getSerial(activity)));
		if (OBLATIXAddDeviceActivity.getSearchDevice(activity) == null) {
			// The code is read from the resolver right after the failed search, before anything
			// else can overwrite it.
			progress = ErrorMessageResolver.getInstance().getErrorCode();
		}

		OBLATIXAddDeviceActivity.getHandler(activity).post(new AddDeviceInfoUpdater(this));
	}

}
