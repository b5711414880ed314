/*
 * UI-thread step that AddDeviceVerifyTask posts when verification succeeds. It dismisses the
 * progress dialog, toasts success, toggles the soft keyboard and finishes the activity.
 */
package app.oblatix.login;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

import app.ui.widget.ToastUtil;

public class AddDeviceSuccessRunnable implements Runnable {

	public final AddDeviceVerifyTask task;

	public AddDeviceSuccessRunnable(AddDeviceVerifyTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.dismiss();
		ToastUtil.createToast(task.activity, R.string.kAddSucceed, Toast.LENGTH_SHORT).show();
		// The keyboard toggle runs before finish() so it acts while the activity is still active.
		OBLATIXAddDeviceActivity.getInputManager(task.activity).toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
		task.activity.finish();
	}

}
