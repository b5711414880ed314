/*
 * UI-thread step that AddDeviceVerifyTask posts when verification fails. It dismisses the task's
 * progress dialog, then turns the task's stored error code into a message and shows it in a prompt
 * dialog.
 */
package app.oblatix.login;

import app.error.ErrorMessageResolver;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddDeviceErrorRunnable implements Runnable {

	public final AddDeviceVerifyTask task;

	public AddDeviceErrorRunnable(AddDeviceVerifyTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.dismiss();
		// task.errorCode is set by AddDeviceVerifyTask before this runnable is posted, so the
		// lookup sees the failure's code.
		String message = ErrorMessageResolver.getInstance().getErrorMessage(task.errorCode);
		OBLATIXAddDeviceActivity.createPromptDialogFor(task.activity, message).show();
	}

}
