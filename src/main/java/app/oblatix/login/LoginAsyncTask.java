/*
 * Background login task that sends the stored username and password to the account manager's
 * login. It keeps the resolver's error code when the login fails.
 */
package app.oblatix.login;

import android.content.Context;
import android.os.AsyncTask;

import app.device.StringPair;
import app.account.ovrc.OvrcAccountManager;
import app.error.ErrorMessageResolver;

public class LoginAsyncTask extends AsyncTask<Void, Void, Boolean> {
	public String username;
	public String password;
	public String areaCode;
	public String verifyCode;
	public Context context;
	/**
	 * Stays 0 unless doInBackground's login fails.
	 */
	public int errorCode;
	public boolean savePassword;
	
	public LoginAsyncTask(Context context, String username, String password,
			String areaCode, String verifyCode, boolean savePassword) {
		this.errorCode = 0;
		this.context = context;
		this.username = username;
		this.password = password;
		this.areaCode = areaCode;
		this.verifyCode = verifyCode;
		this.savePassword = savePassword;
	}

	@Override
	public Boolean doInBackground(Void... arg0) {
		// Only the username and password go into the request; the other stored fields are not read
		// here.
		StringPair info = new StringPair(this.username, this.password);

		boolean loginOvrc = OvrcAccountManager.getInstance().loginOvrc(info);
		if (!loginOvrc) {
			this.errorCode = ErrorMessageResolver.getInstance().getErrorCode();
		}

		// The result is boxed for AsyncTask's Boolean result type.
		return Boolean.valueOf(loginOvrc);
	}

}
