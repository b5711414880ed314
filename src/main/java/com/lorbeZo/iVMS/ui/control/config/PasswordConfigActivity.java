package com.lorbeZo.iVMS.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.SystemConfig;
import app.ui.config.listeners.PasswordConfigBackListener;
import app.ui.config.listeners.PasswordConfigModifyListener;
import app.ui.config.listeners.PasswordConfigToggleListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * This is a class that defines password configuration activity.
 */
public class PasswordConfigActivity extends BaseActivity{
	/**
	 * it is used to turn on/off password for recordings.
	 */
	public ImageView switchView = null;
	/**
	 * it is used to open password edit activity.
	 */
	public LinearLayout modifyLayout = null;
	/**
	 * it is used to display text "modify".
	 */
	public TextView modifyTextView = null;
	
	/**
	 * it is used to display arrow on right side for password configuration to modify.
	 */
	public ImageView modifyArrowView = null;
	
	/**
	 * Static accessors for callers holding only the activity.
	 */
	public static boolean isPasswordEnabled(PasswordConfigActivity activity) {
		return activity.passwordEnabled;
	}
	
	public static ImageView getSwitchView(PasswordConfigActivity activity) {
		return activity.switchView;
	}
	
	/**
	 * this function is used to initialize views.
	 */
	public final void initViews() {
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.INVISIBLE);
		centerTitle.setText(R.string.kPasswordProtection);
		
		switchView = (ImageView)findViewById(R.id.password_switch_imageview);
		modifyLayout = (LinearLayout)findViewById(R.id.password_modify_layout);
		modifyTextView = (TextView)findViewById(R.id.password_modify_textview);
		modifyArrowView = (ImageView)findViewById(R.id.password_modify_imageview);
	}

	/**
	 * it is used to bind listener.
	 */
	public final void bindListeners() {
		leftButton.setOnClickListener(new PasswordConfigBackListener(this));
		switchView.setOnClickListener(new PasswordConfigToggleListener(this));
		modifyLayout.setOnClickListener(new PasswordConfigModifyListener(this));
	}
	
	/**
	 * Set only by loadPasswordState: true when the stored password is non-empty.
	 */
	public boolean passwordEnabled = false;
	
	/**
	 * it is used to check whether a password is set.
	 */
	public final void loadPasswordState() {
		SystemConfig sysConfig = SystemConfig.getInstance();
		String sysPassword = sysConfig.getPassword();
		// An empty password means protection is off. getPassword must not return null, or length()
		// throws.
		this.passwordEnabled = (sysPassword.length() == 0) ? false : true;
	}
	
	/**
	 * this function is used to update views.
	 */
	public final void updateViews() {
		if (this.passwordEnabled) {
			switchView.setImageResource(R.drawable.switch_on_btn);
			
			// The modify row is enabled only while a password is set, so it cannot be opened when
			// protection is off.
			modifyLayout.setEnabled(true);
			modifyTextView.setTextColor(getResources().getColor(R.color.splite_text_color));
			modifyArrowView.setImageResource(R.drawable.list_put_away);
		} else {
			switchView.setImageResource(R.drawable.switch_off_btn);
			
			modifyLayout.setEnabled(false);
			// Opaque light grey (alpha 0xFF) for the disabled "modify" text.
			modifyTextView.setTextColor(0xFFCCCCCC);
			modifyArrowView.setImageResource(R.drawable.list_put_away_dis);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_config_layout);
		
		initViews();
		loadPasswordState();
		updateViews();
		bindListeners();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// The state is reloaded on return, so changes made while this activity was stopped are
		// shown.
		loadPasswordState();
		updateViews();
	}
}
