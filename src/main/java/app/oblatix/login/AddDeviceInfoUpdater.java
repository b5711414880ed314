/*
 * UI-thread step that AddDeviceLoginTask posts after its device search ends. It dismisses the
 * progress dialog and shows the searched device's result on the activity. If no device was found,
 * it hides the result area and toasts the task's stored code. Otherwise it fills in the icon and
 * name.
 */
package app.oblatix.login;

import android.text.TextUtils;
import android.view.View;

import app.ui.util.DialogUtils;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddDeviceInfoUpdater implements Runnable {

	public final AddDeviceLoginTask task;

	public AddDeviceInfoUpdater(AddDeviceLoginTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.dismiss();
		// A null search device means the search failed, and AddDeviceLoginTask has then stored an
		// error code in its progress field.
		if (OBLATIXAddDeviceActivity.getSearchDevice(task.activity) == null) {
			OBLATIXAddDeviceActivity.getQueryResultLayout(task.activity).setVisibility(View.GONE);
			DialogUtils.showToastRes(task.activity, AddDeviceLoginTask.getProgress(task));
		} else {
			String deviceName = OBLATIXAddDeviceActivity.getSearchDevice(task.activity).getDisplayName();
			// A found device with an empty display name changes nothing, and deviceAdded stays at
			// its previous value.
			if (!TextUtils.isEmpty(deviceName)) {
				OBLATIXAddDeviceActivity.getQueryResultLayout(task.activity).setVisibility(View.VISIBLE);
				// Exactly one available channel selects the single-channel icon. Any other count,
				// including zero, selects the general icon.
				if (OBLATIXAddDeviceActivity.getSearchDevice(task.activity).getAvailableChannelCount() == 1) {
					OBLATIXAddDeviceActivity.getDeviceIconView(task.activity).setImageResource(R.drawable.list_network_equipment_channel);
				} else {
					OBLATIXAddDeviceActivity.getDeviceIconView(task.activity).setImageResource(R.drawable.list_network_equipment);
				}
				OBLATIXAddDeviceActivity.getDeviceNameView(task.activity).setText(deviceName);
				task.activity.deviceAdded = true;
			}
		}
	}

}
