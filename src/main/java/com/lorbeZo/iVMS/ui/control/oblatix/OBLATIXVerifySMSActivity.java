/*
 * Shows a screen where the user types a verification code after logging in, then submits it
 * together with the login name and password taken from the launching intent. On start it clears
 * the input and starts two threads: a send request and a countdown, with the counter set to 60.
 * TimerHandler repaints the resend label from the shared countdown field each time it gets message
 * 1. Tapping the label starts the send and the countdown again. Tapping confirm runs
 * SubmitVerifyCodeTask, whose outcome becomes this activity's result code before it finishes.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.SystemConfig;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;
import app.oblatix.login.LoginAsyncTask;
import app.oblatix.login.VerifySmsCloseListener;
import app.oblatix.login.VerifySmsCountdownRunnable;
import app.oblatix.login.VerifySmsSendRunnable;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * 验证码
 * 
 */
public class OBLATIXVerifySMSActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built on the thread that creates the activity, normally the main thread, so handleMessage
	 * runs there and may touch views; posting messages to it lets other threads update the timer
	 * label.
	 */
	public Handler handler = new TimerHandler();
	public EditText codeInput; // 验证码输入框
	public TextView timerText; // 计时,时间到后，重新请求验证码
	public TextView titleText;
	public Button confirmButton;
	/**
	 * Reset to false on every request; submitVerifyCode will not submit until setCodeSent(true) is
	 * called.
	 */
	public boolean codeSent; // 是否发送了验证码

	/**
	 * Counter read by TimerHandler; startCountdown sets it to 60 and decCountdown lowers it.
	 */
	public int countdown; // 时间计数

	public Context context;
	
	public String account;
	public String password;
	public String verifyCode;

	/**
	 * 初始化View
	 */
	public final void initViews() {
		// leftButton, rightButton and centerTitle are inherited from BaseActivity.
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.GONE);
		centerTitle.setText(R.string.kSMSVerifyCode);

		codeInput = (EditText) findViewById(R.id.devicemanager_sms_verify_edittext);
		timerText = (TextView) findViewById(R.id.sms_verify_timer);
		titleText = (TextView) findViewById(R.id.sms_verify_title_textview);
		confirmButton = (Button) findViewById(R.id.sms_verify_code_confirm_btn);
	}
	
	/**
	 * Must run after initViews because it writes to the views found there.
	 */
	public final void initData() {
		confirmButton.setText(R.string.kDone);
		
		context = OBLATIXVerifySMSActivity.this;
		
		// Chinese selects the SMS wording and any other language the email wording;
		// submitVerifyCode passes the same flag to the server task as its isUseSMS argument.
		boolean isChinese = SystemConfig.getInstance().isLastLanguageChinese();
		if (isChinese) {
			codeInput.setHint(R.string.kSMSVerifyCode);
			titleText.setText(R.string.kInputSMSVerifyCodePrompt);
		} else {
			codeInput.setHint(R.string.kEmailVerifyCode);
			titleText.setText(R.string.kInputEmailVerifyCodePrompt);
		}
		
		// 清空验证码输入框
		codeInput.setText("");
		// 登录时，输入的邮箱或手机号码(用户名)
		account = getIntent().getStringExtra("LoginName");
		// 登录时，输入的密码
		password = getIntent().getStringExtra("LoginPassword");
		// 向服务器请求验证码
		requestVerifyCode();
	}

	/**
	 * 绑定各种监听器
	 */
	public final void bindListeners() {
		// Back is handled by VerifySmsCloseListener rather than this class's onClick, so onClick
		// only sees the confirm button and the timer label.
		leftButton.setOnClickListener(new VerifySmsCloseListener(OBLATIXVerifySMSActivity.this));
		confirmButton.setOnClickListener(OBLATIXVerifySMSActivity.this);

		// The timer label doubles as the resend button; TimerHandler disables it while the
		// countdown is above zero.
		timerText.setOnClickListener(OBLATIXVerifySMSActivity.this);
	}

	/**
	 * 开始计时
	 */
	public void startCountdown() {
		// Set before the thread starts so the first repaint does not show a value left from a
		// previous round; each resend tap restarts at 60 and starts another thread.
		countdown = 60;
		new Thread(new VerifySmsCountdownRunnable(OBLATIXVerifySMSActivity.this)).start();
	}

	/**
	 * 向服务器请求验证码
	 */
	public final void requestVerifyCode() {
		// Cleared first, so submitting is blocked until setCodeSent(true) is called again for this
		// request.
		codeSent = false;

		// 向服务器请求验证码
		new Thread(new VerifySmsSendRunnable(OBLATIXVerifySMSActivity.this)).start();

		// 开始计时
		startCountdown();
	}

	/**
	 * 提交验证码到服务器，判断验证码是否正确
	 */
	public final void submitVerifyCode() {
		if (codeSent) {
			// 获取验证码
			verifyCode = codeInput.getText().toString().trim();
			// The input is trimmed first, so a code of only spaces counts as empty and shows the
			// not-null toast.
			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtil.createToast(context,
						R.string.kVerifyCodeNotNull,
						Toast.LENGTH_LONG).show();
				return;
			}

			boolean isChinese = SystemConfig.getInstance().isLastLanguageChinese();
			// The area id goes as an empty string and the language flag as isUseSMS;
			// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
			// queueing behind them on the serial default.
			new SubmitVerifyCodeTask(
					context, account, password, "", verifyCode, isChinese)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			ToastUtil.createToast(context,
					R.string.kGetVerifyCodeFail,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sms_verify_code_confirm_btn:
			// 提交验证码
			submitVerifyCode();
			break;
		case R.id.sms_verify_timer:
			// 向服务器请求验证码
			requestVerifyCode();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码成功时，显示计时器
	 */
	public class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1 changes anything; after it, control runs into the empty default, and
			// any other code is ignored.
			switch (msg.what) {
			case 1:
				String again = getContext().getResources().getString(
						R.string.kGetVerifyCodeAgain);
				// Example: with countdown at 42 the label reads the resend text followed by (42),
				// grey and not clickable; at 0 or below it shows the plain text in
				// free_registration_text_color and becomes clickable.
				if (getCountdown() > 0) {
					getTimerText().setTextColor(Color.GRAY);
					getTimerText().setEnabled(false);
					getTimerText().setText(
							again + "(" + getCountdown() + ")");

				} else {
					getTimerText().setTextColor(
							getContext().getResources().getColor(
									R.color.free_registration_text_color));
					getTimerText().setEnabled(true);
					getTimerText().setText(again);
				}
			default:
				break;
			}
		}
	}

	/**
	 * 提交验证码到服务器，判断验证码是否正确
	 */
	public class SubmitVerifyCodeTask extends LoginAsyncTask {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread around the
		 * background work.
		 */
		public AlertDialog dialog = null;
		public Context context = null;

		public SubmitVerifyCodeTask(Context context, String name,
				String password, String areaId, String verifyCode,
				boolean isUseSMS) {
			super(context, name, password, areaId, verifyCode, isUseSMS);

			this.context = context;
		}

		@Override
		public void onPostExecute(Boolean result) {
			// On failure the result is the inherited errorCode, on success 0; the activity
			// finishes in both cases, so the caller learns the outcome only from the result code.
			dialog.dismiss();
			if (!result) {
				OBLATIXVerifySMSActivity.this
						.setResult(this.errorCode);
			} else {
				OBLATIXVerifySMSActivity.this.setResult(0);
			}

			finish();
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			this.dialog = DialogUtils.createWaitDialog(
					OBLATIXVerifySMSActivity.this, false, false);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_verify_code_layout);
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * Apart from the reset in requestVerifyCode, this is the only place codeSent is written.
	 */
	public void setCodeSent(boolean codeSent) {
		this.codeSent = codeSent;
	}

	public int getCountdown() {
		return countdown;
	}

	/**
	 * Post-decrement returns the value before lowering it; for example 60 is returned and 59 is
	 * left stored.
	 */
	public int decCountdown() {
		return countdown--;
	}

	public Handler getHandler() {
		return handler;
	}

	public Context getContext() {
		return context;
	}

	public TextView getTimerText() {
		return timerText;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
	
}
