/*
 * UI-thread step that ChangePwdTask posts with its outcome. It dismisses the progress dialog, then
 * either toasts the failure code or reports success.
 */
package app.oblatix.login;

import android.widget.Toast;

import app.settings.SystemConfig;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;
import app.device.cloud.OblatixAccountManager;
import com.lorbeZo.iVMS.R;

public class ChangePwdResultRunnable implements Runnable {

	public final ChangePwdTask task;
	/**
	 * Result of the password change as computed by ChangePwdTask.
	 */
	public final boolean success;

	public ChangePwdResultRunnable(ChangePwdTask task, boolean success) {
		this.task = task;
		this.success = success;
	}

	@Override
	public void run() {
		task.dialog.dismiss();
		if (!success) {
			// errorCode is the resolver code that ChangePwdTask stored on failure, and it is
			// passed straight to showToastRes.
			DialogUtils.showToastRes(task.activity, task.errorCode);
		} else {
			ToastUtil.createToast(task.activity, task.activity.getString(R.string.kModifyPasswordOk), Toast.LENGTH_LONG).show();
			// On success, the activity finishes, the saved password is cleared and the session ends.
			task.activity.finish();
			SystemConfig.getInstance().setSp7Account(SystemConfig.getInstance().getSp7Username(), "");
			OblatixAccountManager.getInstance().logout(false);
		}
	}

}
