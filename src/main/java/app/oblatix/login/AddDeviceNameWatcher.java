/*
 * Watches the serial field. It keeps the query button enabled only while a serial is present,
 * strips whitespace as it is typed, and keeps the cursor at the end.
 */
package app.oblatix.login;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddDeviceNameWatcher implements TextWatcher {

	public final OBLATIXAddDeviceActivity activity;

	public AddDeviceNameWatcher(OBLATIXAddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The enabled state is judged before whitespace is stripped, so it reflects the text as
		// typed.
		OBLATIXAddDeviceActivity.getQueryButton(activity).setEnabled(OBLATIXAddDeviceActivity.isSerialNotEmpty(activity));
		String username = OBLATIXAddDeviceActivity.getSerialEdit(activity).getText().toString();
		String newUser = AppUtils.removeWhitespace(username);
		// For example, " AB 12" becomes "AB12" and is written back. That write fires this method
		// again, but the text is now unchanged, so the method does not loop.
		if (!username.equals(newUser)) {
			OBLATIXAddDeviceActivity.getSerialEdit(activity).setText(newUser);
		}
		// Rewriting the text can move the cursor, so it is put back after the last character.
		OBLATIXAddDeviceActivity.getSerialEdit(activity).setSelection(OBLATIXAddDeviceActivity.getSerialEdit(activity).length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
