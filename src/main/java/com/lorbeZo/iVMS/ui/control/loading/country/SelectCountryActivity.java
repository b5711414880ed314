/*
 * Shows the country or service-area selection screen. onCreate inflates the layout into rootView
 * and reads the notification flag from the launching intent. It then looks up the views, builds a
 * CountrySelectPopup over rootView and attaches listener objects that each receive this activity.
 * Those listeners reach back through the public static accessors to read and write selectedIndex
 * and the views. The activity registers with ActivityLifecycleHub on create and unregisters on
 * destroy.
 */
package com.lorbeZo.iVMS.ui.control.loading.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.lifecycle.ActivityLifecycleHub;
import app.ui.country.popup.CountryConfirmClickListener;
import app.ui.country.popup.ReloadClickListener;
import app.ui.country.popup.CountrySelectionCallback;
import app.ui.country.popup.CountrySelectPopup;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

public class SelectCountryActivity extends Activity {
	// service_area_layout
	public FrameLayout serviceAreaLayout = null;
	// service_area_textview
	public TextView serviceAreaTextView = null;
	// enter_btn
	public Button enterButton = null;

	public CountrySelectPopup countryPresenter = null;
	
	/**
	 * Starts at the int default of 0; nothing in this class changes it except setSelectedIndex.
	 */
	public int selectedIndex;
	
	public ViewGroup rootView = null;
	
	public boolean fromNotification = false;

	/** 供外部监听器类读写字段 */
	public static int getSelectedIndex(SelectCountryActivity activity) {
		return activity.selectedIndex;
	}

	/**
	 * Returns the index it stored, so a caller can assign and use the value in one expression.
	 */
	public static int setSelectedIndex(SelectCountryActivity activity, int index) {
		activity.selectedIndex = index;
		return index;
	}

	public static CountrySelectPopup getCountryPresenter(SelectCountryActivity activity) {
		return activity.countryPresenter;
	}

	public static TextView getServiceAreaTextView(SelectCountryActivity activity) {
		return activity.serviceAreaTextView;
	}

	public static Button getEnterButton(SelectCountryActivity activity) {
		return activity.enterButton;
	}

	public static boolean isFromNotification(SelectCountryActivity activity) {
		return activity.fromNotification;
	}

	/**
	 * Must run after setContentView, because findViewById searches the installed content. rootView
	 * must already be set, or the popup is built over null.
	 */
	public final void initViews() {
		
		serviceAreaLayout = (FrameLayout) findViewById(R.id.service_area_layout);
		serviceAreaTextView = (TextView) findViewById(R.id.service_area_textview);
		enterButton = (Button) findViewById(R.id.enter_btn);
		countryPresenter = new CountrySelectPopup(this,rootView);
	}
	
	/**
	 * A null intent and a missing extra both give false.
	 */
	public final boolean parseFromNotification(Intent intent) {
		if(intent == null) {
			return false;
		}
		return intent.getBooleanExtra("is_from_notification", false);
		
	}

	/**
	 * Depends on initViews having run first; otherwise the three fields are still null and the
	 * setter calls throw NullPointerException.
	 */
	public final void bindListeners() {
		serviceAreaLayout.setOnClickListener(new CountryConfirmClickListener(this));
		enterButton.setOnClickListener(new ReloadClickListener(this));
		countryPresenter.setListener(new CountrySelectionCallback(this));
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater  = LayoutInflater.from(this);
		// The inflated root is kept in rootView so initViews can hand it to the popup.
		rootView = (ViewGroup) inflater.inflate(
				R.layout.config_country_selected_activity, null);
		setContentView(rootView);

		// Read before the listeners are attached, so the flag is already set when any of them
		// queries isFromNotification.
		fromNotification = parseFromNotification(getIntent());
		
		initViews();

		bindListeners();
		
		ActivityLifecycleHub.getInstance().register(this);

	}

	@Override
	public void onDestroy() {
		ActivityLifecycleHub.getInstance().unregister(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			if(KeyEvent.KEYCODE_BACK == keyCode) {
				// Back clears the app's started flag but still falls through to the default
				// handling, so the screen still closes.
				CustomApplication.getInstance().getLoginManager().setAppStarted(false);
			}
		return super.onKeyDown(keyCode, event);
	}
	
}
