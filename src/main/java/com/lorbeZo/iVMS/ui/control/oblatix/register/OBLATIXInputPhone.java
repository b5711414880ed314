/*
 * Screen showing the forgot-password layout, with the back button shown and the right button
 * hidden. onCreate sets the content view, then sets up the header buttons, builds a
 * ResetEmailController and wires the back button. A separate input layout is inflated without a
 * parent and exposed through getInflatedView. Result code 2 from request 11 or 12 is passed back
 * to the caller before the screen closes.
 */
package com.lorbeZo.iVMS.ui.control.oblatix.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ui.oblatix.account.ResetEmailController;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class OBLATIXInputPhone extends BaseActivity implements View.OnClickListener {

	public View inflatedView;
	public ResetEmailController registrar = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ovrc_forget_password);
		
		this.initViews();
		
		this.createRegistrar();

		this.setupClickListeners();
	}
	
	public View getInflatedView() {
		return this.inflatedView;
	}

	public TextView getTitleView() {
		return this.centerTitle;
	}
	
	public final void initViews() {
		this.leftButton.setBackgroundResource(R.drawable.back_selector);
		this.rightButton.setVisibility(View.GONE);
		// Inflated with no parent and not attached, so it appears only where a caller adds it.
		this.inflatedView = LayoutInflater.from(this).inflate(R.layout.oblatix_input_phone_nember, null,false);
	}
	
	public final void createRegistrar() {
		this.registrar = new ResetEmailController(this) ;
	}
	
	public final void setupClickListeners() {
		this.leftButton.setOnClickListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either child request finishing with code 2 closes this screen with the same code.
		if ((requestCode == 11 && resultCode == 2) || (requestCode == 12 && resultCode == 2)) {
			this.setResult(2);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back button simply closes the screen with no result set here.
			case R.id.base_left_button:
				this.finish();
				break;
			default:
				break;
	    }
	}
}
