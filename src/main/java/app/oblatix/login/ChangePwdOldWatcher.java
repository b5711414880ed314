/*
 * Watches the old-password field. It keeps the save button enabled only while the activity reports
 * all inputs filled, removes whitespace from this field as it is typed, and keeps the cursor at
 * the end.
 */
package app.oblatix.login;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXChangePWDActivity;

public class ChangePwdOldWatcher implements TextWatcher {

	public final OBLATIXChangePWDActivity activity;

	public ChangePwdOldWatcher(OBLATIXChangePWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The filled check runs before stripping, so it uses the text as typed.
		OBLATIXChangePWDActivity.getSaveButton(activity).setEnabled(OBLATIXChangePWDActivity.checkInputFilled(activity));
		String username = OBLATIXChangePWDActivity.getOldPwdEdit(activity).getText().toString();
		String newUser = AppUtils.removeWhitespace(username);
		// For example, " old" becomes "old". The resulting second call finds no difference and
		// does not write again.
		if (!username.equals(newUser)) {
			OBLATIXChangePWDActivity.getOldPwdEdit(activity).setText(newUser);
		}
		OBLATIXChangePWDActivity.getOldPwdEdit(activity).setSelection(OBLATIXChangePWDActivity.getOldPwdEdit(activity).length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
