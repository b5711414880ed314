/*
 * Background job that asks the account manager to change the password from the activity's old
 * value to its new one. It then posts ChangePwdResultRunnable to the activity's handler with the
 * outcome.
 */
package app.oblatix.login;

import android.app.Dialog;

import app.device.cloud.OblatixAccountManager;
import app.error.ErrorMessageResolver;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXChangePWDActivity;

public class ChangePwdTask implements Runnable {

	/**
	 * Stays 0 on success; ChangePwdResultRunnable reads it on failure.
	 */
	public int errorCode;
	public final OBLATIXChangePWDActivity activity;
	public final Dialog dialog;

	public ChangePwdTask(OBLATIXChangePWDActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.errorCode = 0;
	}

	@Override
	public void run() {
		boolean success = OblatixAccountManager.getInstance().changePassword(OBLATIXChangePWDActivity.getOldPwd(activity), OBLATIXChangePWDActivity.getNewPwd(activity));
		if (!success) {
			// The error code is captured before posting, so the result runnable sees the code for
			// this failure.
			errorCode = ErrorMessageResolver.getInstance().getErrorCode();
		}
		OBLATIXChangePWDActivity.getHandler(activity).post(new ChangePwdResultRunnable(this, success));
	}

}
