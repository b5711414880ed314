/*
 * Click handler for the login screen's login/logout button. It hides the keyboard and then acts on
 * the account manager's current login state. When logged in, it starts a logout task. When logged
 * out, it checks the entered account and password, shows the progress layout and starts a login
 * task. In the loading state it does nothing beyond hiding the keyboard.
 */
package app.oblatix.login;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.settings.SystemConfig;
import app.ui.widget.ToastUtil;
import app.api.OvrcAccountManager.OvrcLoginState;
import app.account.ovrc.OvrcAccountManager;
import app.util.AppLog;
import com.lorbeZo.iVMS.R;

public class OvrcLoginClickListener implements View.OnClickListener {

	public final OBLATIXLoginControl fragment;

	public OvrcLoginClickListener(OBLATIXLoginControl fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		OBLATIXLoginControl.getInputMethodManager(fragment).hideSoftInputFromWindow(v.getWindowToken(), 0);

		// The state is read once for each comparison, so a change between the two reads can send
		// control down either branch.
		if (OvrcAccountManager.getInstance().getLoginState().equals(OvrcLoginState.OVRC_LOGIN)) {
			AppLog.logInfo("OVRCLoginControl", "OVRC开始登出");
			fragment.new LogoutTask().execute(new Void[0]);
		}

		else if (OvrcAccountManager.getInstance().getLoginState().equals(OvrcLoginState.OVRC_LOGOUT)) {
			// The account is trimmed but the password is not, so spaces in a password are kept.
			OBLATIXLoginControl.setAccount(fragment, OBLATIXLoginControl.getAccountInput(fragment).getText().toString().trim());
			OBLATIXLoginControl.setPassword(fragment, OBLATIXLoginControl.getPasswordInput(fragment).getText().toString());
			int limitationCode;
			// Accounts shorter than 4 characters are rejected. For example, "abc" (length 3) shows
			// the length-limit toast and returns without starting a login.
			if (OBLATIXLoginControl.getAccount(fragment).length() < 4) {
				// The language setting picks which length-limit wording is shown.
				limitationCode = SystemConfig.getInstance().isLastLanguageChinese() ? R.string.kSP7UserNameAndPhoneNumLengthLimit
						: R.string.kSP7UserNameAndEmailLengthLimit;

				ToastUtil.createToast(OBLATIXLoginControl.getContext(fragment), limitationCode, Toast.LENGTH_LONG).show();
				return;
			}
			
			else if (TextUtils.isEmpty(OBLATIXLoginControl.getPassword(fragment))) {
				// An empty password is rejected only after the account length passes, so a short
				// account is reported first.
				ToastUtil.createToast(OBLATIXLoginControl.getContext(fragment), R.string.kErrorDevicePasswordNull, Toast.LENGTH_LONG)
						.show();
				return;
			}
			else {
				OBLATIXLoginControl.setVerifyCode(fragment, OBLATIXLoginControl.getVerifyInput(fragment).getText().toString());
				// An empty verify field leaves the stored code as "".
				if (TextUtils.isEmpty(OBLATIXLoginControl.getVerifyCode(fragment))) {
					OBLATIXLoginControl.setVerifyCode(fragment, "");
				}

				// The progress layout is shown before the task starts, so it is visible while the
				// login runs.
				OBLATIXLoginControl.getProgressLayout(fragment).setVisibility(View.VISIBLE);
				// The thread-pool executor lets this login run in parallel with other AsyncTasks
				// instead of waiting in the serial default queue.
				fragment.new LoginTask(OBLATIXLoginControl.getContext(fragment), OBLATIXLoginControl.getAccount(fragment),
								OBLATIXLoginControl.getPassword(fragment), OBLATIXLoginControl.getVerifyCode(fragment), "",
								SystemConfig.getInstance().isLastLanguageChinese())
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}
	}

}
