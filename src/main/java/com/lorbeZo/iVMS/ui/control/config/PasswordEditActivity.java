package com.lorbeZo.iVMS.ui.control.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import app.ui.config.listeners.PasswordCancelClickListener;
import app.ui.config.listeners.PasswordSaveClickListener;
import app.device.model.WifiConstants.ConfigAction;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * This is a class that defines password edit activity.
 */
public class PasswordEditActivity extends BaseActivity{
	/**
	 * this is the password input.
	 */
	public EditText passwordEdit = null;
	/**
	 * this is the old password input.
	 */
	public EditText oldPasswordEdit = null;
	/**
	 * this is the new password input.
	 */
	public EditText newPasswordEdit = null;
	/**
	 * this is the confirm password input.
	 */
	public EditText confirmPasswordEdit = null;
	/**
	* it is the row of the password input.
	*/
	public TableRow passwordRow = null;
	/**
	 * it is the row of the old password input.
	 */
	public TableRow oldPasswordRow = null;
	
	public TableRow newPasswordRow = null;
	
	public TableRow confirmPasswordRow = null;
	/**
	 * it is the underline of the password row.
	 */
	public View passwordUnderline = null;
	/**
	 * it is the underline of the old password row.
	 */
	public View oldPasswordUnderline = null;
	/**
	 * it is the underline of the new password row.
	 */
	public View newPasswordUnderline = null;
	/**
	 * mode indicates to configuration password (turn on, turn off and modify).
	 */
	public ConfigAction mode = ConfigAction.CREATE;
	
	/**
	 * Static accessors for the save and cancel listeners' use, forwarding to this activity's
	 * fields and readText.
	 */
	public static ConfigAction getMode(PasswordEditActivity activity) {
		return activity.mode;
	}
	
	public static String textOf(PasswordEditActivity activity, EditText editText) {
		return activity.readText(editText);
	}
	
	public static EditText getPasswordEdit(PasswordEditActivity activity) {
		return activity.passwordEdit;
	}
	
	public static EditText getConfirmPasswordEdit(PasswordEditActivity activity) {
		return activity.confirmPasswordEdit;
	}
	
	public static EditText getOldPasswordEdit(PasswordEditActivity activity) {
		return activity.oldPasswordEdit;
	}
	
	public static EditText getNewPasswordEdit(PasswordEditActivity activity) {
		return activity.newPasswordEdit;
	}
	
	/**
	 * This function is used to initialize views.
	 */
	public final void initViews() {
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setBackgroundResource(R.drawable.device_save_s);
		
		passwordEdit = (EditText)findViewById(R.id.password_edittext);
		oldPasswordEdit = (EditText)findViewById(R.id.old_password_edittext);
		newPasswordEdit = (EditText)findViewById(R.id.new_password_edittext);
		confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password_edittext);
		
		// All four inputs start empty each time the activity is created.
		passwordEdit.setText("");
		oldPasswordEdit.setText("");
		newPasswordEdit.setText("");
		confirmPasswordEdit.setText("");
		
		passwordRow = (TableRow)findViewById(R.id.password_tablerow);
		oldPasswordRow = (TableRow)findViewById(R.id.old_password_tablerow);
		newPasswordRow = (TableRow)findViewById(R.id.new_password_tablerow);
		confirmPasswordRow = (TableRow)findViewById(R.id.confirm_password_tablerow);
		
		passwordUnderline = findViewById(R.id.password_underline);
		oldPasswordUnderline = findViewById(R.id.old_pasword_underline);
		newPasswordUnderline = findViewById(R.id.new_pasword_underline);
	}
	/**
	 * it is used to bind listener.
	 */
	public final void bindListeners() {
		rightButton.setOnClickListener(new PasswordSaveClickListener(this));
		leftButton.setOnClickListener(new PasswordCancelClickListener(this));
	}
	
	/**
	 * this function is used to get the data from edit text widget.
	 * 
	 * @param editText it is the edit text to read.
	 * 
	 * @return will return the data entered by user in string format. 
	 */
	public final String readText(EditText editText) {
		// A null field yields an empty string instead of throwing.
		if (null == editText) {
			return "";
		}
		return editText.getText().toString();
	}
	
	/**
	 * this function is used to get the configuration mode from intent.
	 */
	public final void loadMode() {
		Intent intent = getIntent();
		if (null != intent) {
			// The default CREATE survives only when there is no intent. Null extras throw here. A
			// missing "password_mode" key sets mode to null, which updateViews treats as the
			// turn-off branch.
			this.mode = (ConfigAction)intent.getExtras().getSerializable("password_mode");
		}
	}
	
	/**
	 * this function is used to update views.
	 */
	public final void updateViews() {
		// CREATE shows the password and confirm rows. MODIFY shows old, new and confirm. Any other
		// mode, including null, shows only the password row.
		if (ConfigAction.CREATE == this.mode) {
			centerTitle.setText(R.string.kTurnPasswordOn);
			passwordRow.setVisibility(View.VISIBLE);
			oldPasswordRow.setVisibility(View.GONE);
			newPasswordRow.setVisibility(View.GONE);
			confirmPasswordRow.setVisibility(View.VISIBLE);
			passwordUnderline.setVisibility(View.VISIBLE);
		} else if (ConfigAction.MODIFY == this.mode) {
			centerTitle.setText(R.string.kModifyPassword);
			passwordRow.setVisibility(View.GONE);
			oldPasswordRow.setVisibility(View.VISIBLE);
			newPasswordRow.setVisibility(View.VISIBLE);
			confirmPasswordRow.setVisibility(View.VISIBLE);
			passwordUnderline.setVisibility(View.GONE);
			oldPasswordUnderline.setVisibility(View.VISIBLE);
			newPasswordUnderline.setVisibility(View.VISIBLE);
			// MODIFY returns early because it keeps the old and new underlines visible. The two
			// lines after the if hide them for the other modes.
			return;
		} else {
			centerTitle.setText(R.string.kTurnPasswordOff);
			passwordRow.setVisibility(View.VISIBLE);
			oldPasswordRow.setVisibility(View.GONE);
			newPasswordRow.setVisibility(View.GONE);
			confirmPasswordRow.setVisibility(View.GONE);
			passwordUnderline.setVisibility(View.GONE);
		}
		
		oldPasswordUnderline.setVisibility(View.GONE);
		newPasswordUnderline.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_edit_layout);
		
		initViews();
		// loadMode must precede updateViews, which reads mode, and updateViews needs the rows
		// found by initViews.
		loadMode();
		updateViews();
		bindListeners();
	}
}
