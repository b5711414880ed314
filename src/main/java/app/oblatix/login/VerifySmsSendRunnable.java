package app.oblatix.login;

import app.device.cloud.OblatixAccountManager;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXVerifySMSActivity;

public class VerifySmsSendRunnable implements Runnable {

	public final OBLATIXVerifySMSActivity activity;

	public VerifySmsSendRunnable(OBLATIXVerifySMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stores whether requestSmsCode, called with the activity's account and password, succeeded
		// as the code-sent flag.
		activity.setCodeSent(OblatixAccountManager.getInstance().requestSmsCode(activity.getAccount(),
						activity.getPassword()));
	}

}
