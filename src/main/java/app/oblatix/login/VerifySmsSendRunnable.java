package app.oblatix.login;

import app.manager.cloud.OblatixAccountManager;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXVerifySMSActivity;

public class VerifySmsSendRunnable implements Runnable {

	public final OBLATIXVerifySMSActivity activity;

	public VerifySmsSendRunnable(OBLATIXVerifySMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stores whether verifyAccount, called with the activity's account and password, succeeded
		// as the code-sent flag.
		OBLATIXVerifySMSActivity.setCodeSent(activity, OblatixAccountManager.getInstance().verifyAccount(OBLATIXVerifySMSActivity.getAccount(activity),
						OBLATIXVerifySMSActivity.getPassword(activity)));
	}

}
