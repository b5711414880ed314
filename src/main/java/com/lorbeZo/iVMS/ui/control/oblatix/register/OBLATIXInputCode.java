/*
 * Lets the user enter the code sent to a phone or email account and checks it with the server
 * before choosing a password. The account, the operation type and an optional phone number come
 * from the intent; the phone number is shown when present, otherwise the account. Next runs
 * VerifyCodeCheckTask. On success it opens OBLATIXConfirmPWD for a result, with request 11 for
 * registration or 12 otherwise, passing the account, code and type. When that screen returns
 * result 2, this one also sets result 2 and finishes.
 */
package com.lorbeZo.iVMS.ui.control.oblatix.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.device.cloud.OblatixAccountManager;
import app.error.ErrorMessageResolver;
import app.settings.SystemConfig;
import app.ui.oblatix.account.CodeInputWatcher;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * 输入并校验验证码
 */

public class OBLATIXInputCode extends BaseActivity implements View.OnClickListener {

	public TextView phoneText; // 手机号码或邮箱

	public TextView tipText; // 输入提示

	public ClearEditText codeInput;

	public Button nextButton;

	public String type; // 操作类型

	public String phone;

	public String verifyAccount;// 验证码所发的账号(手机号或邮箱)

	public String verifyCode;// 验证码

	/**
	 * 获取输入控件
	 */
	public final void initViews() {
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.GONE);
		// initData later replaces this title with kInputVerifyCode, so that is the title shown.
		centerTitle.setText(R.string.kModifyPassword);

		codeInput = (ClearEditText) findViewById(R.id.ce_oblatix_input_verification_code);

		phoneText = (TextView) findViewById(R.id.tv_oblatix_input_verification_number);
		tipText = (TextView) findViewById(R.id.iv_oblatix_input_verification_input);
		nextButton = (Button) findViewById(R.id.btn_oblatix_input_verification_next);
	}

	/**
	 * A pair whose name is null is skipped. An exception while starting is printed and swallowed,
	 * so a failed launch leaves this screen unchanged. The result arrives in onActivityResult with
	 * the given request code.
	 */
	public void startActivityWithExtras(Context context, Class<?> clz,
			String name1, String value1, String name2, String value2,
			String name3, String value3, int requestCode) {
		try {
			Intent intent = new Intent();
			if (null != name1)
				intent.putExtra(name1, value1);
			if (null != name2)
				intent.putExtra(name2, value2);
			if (null != name3)
				intent.putExtra(name3, value3);
			intent.setClass(context, clz);
			this.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void initData() {
		Intent intent = this.getIntent();
		verifyAccount = intent.getStringExtra("VERIFY_ACCOUNT");
		type = intent.getStringExtra("TYPE");
		phone = intent.getStringExtra("PHONE_NUMBER");

		// Example: an empty or missing PHONE_NUMBER shows the VERIFY_ACCOUNT value instead.
		if(null == phone || phone.equals("")){
			phoneText.setText(verifyAccount);
		}else{
			phoneText.setText(phone);
		}

		// Chinese selects the SMS prompt and any other language the email prompt, the same split
		// OBLATIXConfirmPWD uses when it picks SMS or email registration.
		if (SystemConfig.getInstance().isLastLanguageChinese()) {
			tipText.setText(this.getResources().getString(
					R.string.kInputSMSVerifyCodePrompt));
		} else {
			tipText.setText(this.getResources().getString(
					R.string.kInputEmailVerifyCodePrompt));
		}
		// Sets the starting state of the button; CodeInputWatcher is given this activity and can
		// reach the button through getNextButton.
		if (codeInput.getText().toString().trim().equals("")) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}

		centerTitle.setText(R.string.kInputVerifyCode);
	}

	/**
	 * 绑定监听
	 */
	public final void bindListeners() {
		nextButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		codeInput.addTextChangedListener(new CodeInputWatcher(OBLATIXInputCode.this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 11 is registration. Result 2 from OBLATIXConfirmPWD is passed up and this screen
		// finishes, so the whole flow closes. Any other result keeps this screen open for another
		// attempt.
		if (requestCode == 11 && resultCode == 2) {
			// 由填写密码界面点击完成返回
			this.setResult(2);
			this.finish();
		}

		// Request 12 is the password reset and is handled the same way.
		if (requestCode == 12 && resultCode == 2) {
			// 由填写密码界面点击完成返回 (重置密码)
			this.setResult(2);
			this.finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_left_button:
			OBLATIXInputCode.this.finish();
			break;
		case R.id.btn_oblatix_input_verification_next:
			// The input is trimmed, so a code of only spaces shows the not-null toast and sends no
			// request.
			verifyCode = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtil.createToast(OBLATIXInputCode.this,
						R.string.kVerifyCodeNotNull,
						Toast.LENGTH_LONG).show();
				return;
			}
			new VerifyCodeCheckTask(OBLATIXInputCode.this, verifyAccount, verifyCode)
					.execute(null, null, null);
			break;
		default:
			break;
		}
	}

	protected class VerifyCodeCheckTask extends
			AsyncTask<Void, Void, Boolean> {

		// 进度条
		public final AlertDialog dialog = DialogUtils
				.createWaitDialog(OBLATIXInputCode.this, false, false);
		/**
		 * Copies taken at construction, so editing the input while the check runs does not change
		 * what is sent.
		 */
		public String verifyAccount;
		public String verifyCode;
		public int errorCode = 0;

		public VerifyCodeCheckTask(Context context, String verifyAccount,
				String verifyCode) {
			this.verifyAccount = verifyAccount;
			this.verifyCode = verifyCode;
		}

		// 向服务器校验验证码
		@Override
		public Boolean doInBackground(Void... params) {
			// Only checks the code. The password changes later in OBLATIXConfirmPWD, which receives
			// the same account and code.
			boolean bRet = OblatixAccountManager.getInstance().verifySmsCode(verifyAccount,
					verifyCode);

			// The error code is read on the background thread right after the failure, for
			// onPostExecute to show.
			if (!bRet) {
				errorCode = ErrorMessageResolver.getInstance().getErrorCode();
			}

			return bRet;
		}

		// 校验结果
		@Override
		public void onPostExecute(final Boolean result) {
			this.dialog.dismiss();
			if (result) {
				// The type decides only the request code; both branches send the same three
				// extras, under the keys OBLATIXConfirmPWD reads.
				if (getType().equals("OBLATIX_REGISTER")) {
					// 填写密码
					startActivityWithExtras(OBLATIXInputCode.this,
							OBLATIXConfirmPWD.class,
							"VERIFY_ACCOUNT",
							getVerifyAccount(),
							"VerifyCode",
							getVerifyCode(),
							"TYPE",
							getType(), 11);
				} else {
					startActivityWithExtras(OBLATIXInputCode.this,
							OBLATIXConfirmPWD.class,
							"VERIFY_ACCOUNT",
							getVerifyAccount(),
							"VerifyCode",
							getVerifyCode(),
							"TYPE",
							getType(), 12);
				}
			} else {
				DialogUtils.showToastRes(OBLATIXInputCode.this, errorCode);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oblatix_input_verification);
		initViews();
		initData();
		bindListeners();
	}

	public Button getNextButton() {
		return nextButton;
	}

	public String getType() {
		return type;
	}

	public String getVerifyAccount() {
		return verifyAccount;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public ClearEditText getCodeInput() {
		return codeInput;
	}

}
