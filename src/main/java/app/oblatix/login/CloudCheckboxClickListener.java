/*
 * Click handler that flips the login screen's auto-login flag. It switches the checkbox image to
 * match: the selected image when the flag turns on, the plain image when it turns off.
 */
package app.oblatix.login;

import android.view.View;

import com.lorbeZo.iVMS.R;

public class CloudCheckboxClickListener implements View.OnClickListener {

	public final OBLATIXLoginControl fragment;

	public CloudCheckboxClickListener(OBLATIXLoginControl fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The image and the flag are always changed together, so the icon shows the flag's new
		// value.
		if (OBLATIXLoginControl.isAutoLogin(fragment)) {
			OBLATIXLoginControl.getAutoLoginCheckBox(fragment).setImageResource(R.drawable.cloud_checkbox);
			OBLATIXLoginControl.setAutoLogin(fragment, false);
		} else {
			OBLATIXLoginControl.getAutoLoginCheckBox(fragment).setImageResource(R.drawable.cloud_checkbox_sel);
			OBLATIXLoginControl.setAutoLogin(fragment, true);
		}
	}
}
