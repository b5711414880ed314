/*
 * Completes either a new account registration or a password reset after a verification code was
 * accepted, choosing the mode from the TYPE extra. The intent also supplies the verified account
 * and code, which are sent along with the typed password. Tapping finish validates the input
 * locally before starting AsyncTasks. Registration first runs CheckUsernameTask, which starts
 * RegisterTask if the name is free; a reset runs ModifyPasswordTask. On success either path sets
 * result 2 and finishes; on failure it shows the error as a toast and stays open.
 */
package com.lorbeZo.iVMS.ui.control.oblatix.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.device.cloud.OblatixAccountManager;
import app.error.ErrorMessageResolver;
import app.settings.SystemConfig;
import app.ui.oblatix.account.ConfirmPwdWatcher;
import app.ui.oblatix.account.NewPwdWatcher;
import app.ui.oblatix.account.RepeatPwdWatcher;
import app.ui.util.AppUtils;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * 设置账号信息、重置密码
 * 
 */
public class OBLATIXConfirmPWD extends BaseActivity implements View.OnClickListener {
	/**
	 * 用户名
	 */
	public ClearEditText usernameInput;

	/**
	 * 密码
	 */
	public ClearEditText passwordInput;

	/**
	 * 确认密码
	 */
	public ClearEditText confirmPasswordInput;

	/**
	 * Row holding the username input; made visible for registration and hidden for a reset.
	 */
	public RelativeLayout usernameLayout;

	public Button finishButton;

	/**
	 * Used to hide the soft keyboard when finish is tapped.
	 */
	public InputMethodManager inputMethodManager;

	public String verifyAccount;// 验证码所发到的账号(手机号或邮箱)

	public String verifyCode;// 验证码

	/**
	 * 操作类型
	 */
	public String type;

	/**
	 * Set from the inputs when submitting and read back by the tasks through getPassword and
	 * getUsername; username is set only on the register path.
	 */
	public String password;
	public String username;

	/**
	 * 完成按钮状态
	 * 
	 * @return boolean
	 */
	public final boolean isFormFilled() {
		// Inputs are trimmed here, so whitespace-only fields count as empty; register needs all
		// three filled, while any other type needs only the two password fields.
		boolean complete = true;

		if (type.equals("OBLATIX_REGISTER")) {
			String user = usernameInput.getText().toString().trim();
			String pwd = passwordInput.getText().toString().trim();
			String pwd2 = confirmPasswordInput.getText().toString().trim();

			if (TextUtils.isEmpty(user)) {
				complete = false;
			} else if (TextUtils.isEmpty(pwd)) {
				complete = false;
			} else if (TextUtils.isEmpty(pwd2)) {
				complete = false;
			}

		} else {
			String pwd = passwordInput.getText().toString().trim();
			String pwd2 = confirmPasswordInput.getText().toString().trim();

			if (TextUtils.isEmpty(pwd)) {
				complete = false;
			} else if (TextUtils.isEmpty(pwd2)) {
				complete = false;
			}
		}

		return complete;
	}

	/**
	 * 验证密码，若合法返回true，否则返回false
	 * 
	 * @param password
	 * @return boolean
	 */
	public boolean checkPassword(String password) {
		int msg;
		// Checks run in order and only the first failing one is reported; the bounds are
		// inclusive, so 6 and 16 characters pass while 5 or 17 show the length message.
		if (password.length() < 6 || password.length() > 16) {
			msg = R.string.kSP7PasswordLengthLimit;
		} else if (AppUtils.isRepeatedChar(password)) {
			msg = R.string.kPasswordCannotSameChar;
		} else if (AppUtils.isDigits(password)) {
			msg = R.string.kPasswordCannotDigitalOnly;
		} else if (AppUtils.isLetters(password)) {
			msg = R.string.kPasswordCannotCharOnly;
		} else {
			return true;
		}

		// Every rejection shows a long toast before returning false, so callers only need to stop.
		ToastUtil.createToast(OBLATIXConfirmPWD.this, msg, Toast.LENGTH_LONG).show();

		return false;
	}

	/**
	 * 获取输入控件
	 */
	public final void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.GONE);

		// 用户名
		usernameInput = (ClearEditText) findViewById(R.id.ce_oblatix_confirmpwd_user);

		// 密码
		passwordInput = (ClearEditText) findViewById(R.id.ce_oblatix_confirmpwd_pwd1);

		// 确认密码
		confirmPasswordInput = (ClearEditText) findViewById(R.id.ce_oblatix_confirmpwd_pwd2);

		finishButton = (Button) findViewById(R.id.oblatix_confirmpwd_finish);
		usernameLayout = (RelativeLayout) findViewById(R.id.rl_oblatix_confirmpwd_user);
	}

	/**
	 * 读取参数并按操作类型设置界面
	 */
	public final void applyType() {
		Intent intent = this.getIntent();
		// The key names (VERIFY_ACCOUNT, VerifyCode, TYPE) must match the extras OBLATIXInputCode
		// puts in the intent.
		verifyAccount = intent.getStringExtra("VERIFY_ACCOUNT");
		verifyCode = intent.getStringExtra("VerifyCode");
		type = intent.getStringExtra("TYPE");

		// type must be present, or equals throws. A value other than the two known ones leaves the
		// title and the username row as the layout set them, and is then submitted as a reset.
		if (type.equals("OBLATIX_REGISTER")) {
			centerTitle.setText(R.string.kSetAccountInfo);
			usernameLayout.setVisibility(View.VISIBLE);
		} else if (type.equals("OBLATIX_FORFET_PWD")) {
			centerTitle.setText(R.string.kModifyPassword);
			usernameLayout.setVisibility(View.GONE);
		}

		// Sets the starting state of the button from whatever the fields hold now.
		finishButton.setEnabled(isFormFilled());
	}

	public final void submitRegister() {
		// Only the username is trimmed; the passwords are kept exactly as typed, so spaces count
		// toward their length and must match in both fields.
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString();
		String pwd2nd = confirmPasswordInput.getText().toString();

		// Example: "abc" is rejected here, while "abcd" moves on to the digit and underscore
		// checks.
		if (username.length() < 4) {
			ToastUtil.createToast(OBLATIXConfirmPWD.this,
					R.string.kSP7UserNameLengthLimit,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (AppUtils.isDigits(username)) {
			ToastUtil.createToast(OBLATIXConfirmPWD.this,
					R.string.kUsernameCannotDigitalOnly,
					Toast.LENGTH_LONG).show();
			return;
		}
		
		if (AppUtils.isUnderscores(username)) {
			ToastUtil.createToast(OBLATIXConfirmPWD.this,
					R.string.kUsernameCannotUnderlineOnly,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!checkPassword(password)) {
			return;
		}

		// Compared only after checkPassword, so a mismatch is reported only once the first
		// password is itself valid.
		if (!pwd2nd.equals(password)) {
			ToastUtil.createToast(OBLATIXConfirmPWD.this,
					R.string.kErrorApplicationPasswordNotMatch,
					Toast.LENGTH_LONG).show();
			return;
		}

		// RegisterTask is started from this task's onPostExecute, and only if the server reports
		// the name as available.
		new CheckUsernameTask(username).execute(null, null, null);
	}

	public final void submitResetPassword() {
		password = passwordInput.getText().toString();
		String pwd2nd = confirmPasswordInput.getText().toString();

		if (!checkPassword(password)) {
			return;
		}

		if (!pwd2nd.equals(password)) {
			ToastUtil.createToast(OBLATIXConfirmPWD.this,
					R.string.kErrorApplicationPasswordNotMatch,
					Toast.LENGTH_LONG).show();
			return;
		}

		// The arguments go in the constructor's order (account, code, password), not the order
		// resetPassword takes them in.
		new ModifyPasswordTask(verifyAccount, verifyCode, password).execute(null, null, null);
	}

	public final void bindWatchers() {
		finishButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		usernameInput
				.addTextChangedListener(new ConfirmPwdWatcher(OBLATIXConfirmPWD.this));
		passwordInput.addTextChangedListener(new NewPwdWatcher(OBLATIXConfirmPWD.this));
		confirmPasswordInput.addTextChangedListener(new RepeatPwdWatcher(
				OBLATIXConfirmPWD.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_left_button:
			this.finish();
			break;
		case R.id.oblatix_confirmpwd_finish:
			// The keyboard is dismissed before either submit path runs, whatever the validation
			// result.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// Any type other than the register value is handled as a password reset.
			if (type.equals("OBLATIX_REGISTER")) {
				submitRegister();
			} else {
				submitResetPassword();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Its wait dialog is built when the task object is constructed, on the thread calling
	 * submitRegister, and dismissed in onPostExecute.
	 */
	protected class CheckUsernameTask extends AsyncTask<Void, Void, Boolean> {
		// 进度条
		public final AlertDialog dialog = DialogUtils
				.createWaitDialog(OBLATIXConfirmPWD.this, false, false);
		public String username;
		public int errorCode = 0;

		public CheckUsernameTask(String username) {
			this.username = username;
		}

		// 向服务器检查用户名
		@Override
		public Boolean doInBackground(Void... params) {
			boolean bRet = OblatixAccountManager.getInstance().isUserNameAvailable(username);
			if (!bRet) {
				// Read right after the failed call on the background thread, then shown by
				// onPostExecute.
				errorCode = ErrorMessageResolver.getInstance().getErrorCode();
			}
			return bRet;
		}

		@Override
		public void onPostExecute(final Boolean result) {
			this.dialog.dismiss();
			if (result) {
				// Chinese selects SMS verification and any other language email; the username and
				// password come from the activity fields that submitRegister set.
				boolean isChinese = SystemConfig.getInstance().isLastLanguageChinese();
				if (isChinese) {
					new RegisterTask(true, getUsername(), getPassword(), getVerifyAccount(), getVerifyCode())
							.execute(null, null, null);
				} else {
					new RegisterTask(false, getUsername(), getPassword(), getVerifyAccount(), getVerifyCode())
							.execute(null, null, null);
				}
			} else {
				DialogUtils.showToastRes(OBLATIXConfirmPWD.this, errorCode);
			}
		}

	}

	protected class RegisterTask extends AsyncTask<Void, Void, Boolean> {
		// 进度条
		public final AlertDialog dialog = DialogUtils
				.createWaitDialog(OBLATIXConfirmPWD.this, false, false);
		public Boolean smsVerify;
		public String username;
		public String password;
		public String verifyAccount;
		public String verifyCode;
		public int errorCode = 0;

		public RegisterTask(Boolean smsVerify, String username, String password,
				String verifyAccount, String verifyCode) {
			this.smsVerify = smsVerify;
			this.username = username;
			this.password = password;
			this.verifyAccount = verifyAccount;
			this.verifyCode = verifyCode;
		}

		// 向服务器请求注册
		@Override
		public Boolean doInBackground(Void... params) {
			RegisterRespInfo registerInfo = null;
			// True puts the verified account and code in register's SMS slots, false puts them in
			// the email slots; the unused pair gets empty strings.
			if (smsVerify) {
				registerInfo = OblatixAccountManager.getInstance().register(smsVerify,
						username, password, verifyAccount, verifyCode, "", "");
			} else {
				registerInfo = OblatixAccountManager.getInstance().register(smsVerify,
						username, password, "", "", verifyAccount, verifyCode);
			}
			
			// A null response is the only failure signal; any returned object counts as success.
			if (registerInfo == null) {
				errorCode = ErrorMessageResolver.getInstance().getErrorCode();
				return false;
			}
			return true;
		}

		// 注册结果
		@Override
		public void onPostExecute(final Boolean result) {
			this.dialog.dismiss();
			if (result) {
				// Result 2 is what OBLATIXInputCode waits for before closing itself as well.
				OBLATIXConfirmPWD.this.setResult(2);
				OBLATIXConfirmPWD.this.finish();
			} else {
				DialogUtils.showToastRes(OBLATIXConfirmPWD.this, errorCode);
			}
		}
	}

	/**
	 * Reset flow: sends the verified account, the new password and the code in a single
	 * resetPassword call.
	 */
	protected class ModifyPasswordTask extends
			AsyncTask<Void, Void, Boolean> {
		// 进度条
		public final AlertDialog dialog = DialogUtils
				.createWaitDialog(OBLATIXConfirmPWD.this, false, false);
		public String verifyAccount;
		public String newPassword;
		public String verifyCode;
		public int errorCode = 0;

		public ModifyPasswordTask(String verifyAccount, String verifyCode,
				String newPassword) {
			this.verifyAccount = verifyAccount;
			this.verifyCode = verifyCode;
			this.newPassword = newPassword;
		}

		// 向服务器请求修改密码
		@Override
		public Boolean doInBackground(Void... params) {
			boolean bRet = OblatixAccountManager.getInstance().resetPassword(verifyAccount, newPassword,
					verifyCode);
			if (!bRet) {
				errorCode = ErrorMessageResolver.getInstance().getErrorCode();
			}

			return bRet;
		}

		// 修改密码结果
		@Override
		public void onPostExecute(final Boolean result) {
			this.dialog.dismiss();
			if (result) {
				// Same result 2 as registration; OBLATIXInputCode passes it up for request 12 and
				// closes as well.
				OBLATIXConfirmPWD.this.setResult(2);
				OBLATIXConfirmPWD.this.finish();
			} else {
				DialogUtils.showToastRes(OBLATIXConfirmPWD.this, errorCode);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oblatix_confirm_password);
		// Order matters: applyType and bindWatchers use the views that initViews looks up, and the
		// watchers are attached only after the starting button state is set.
		initViews();
		applyType();
		bindWatchers();
	}

	/**
	 * Accessors that give the text watchers, which receive this activity, a way to reach the
	 * inputs and the finish button.
	 */
	public Button getFinishButton() {
		return finishButton;
	}

	public ClearEditText getUsernameInput() {
		return usernameInput;
	}

	public ClearEditText getPasswordInput() {
		return passwordInput;
	}

	public ClearEditText getConfirmPasswordInput() {
		return confirmPasswordInput;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getVerifyAccount() {
		return verifyAccount;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

}
