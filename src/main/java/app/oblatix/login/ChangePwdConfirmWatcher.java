/*
 * Watches the confirm-password field. It keeps the save button enabled only while the activity
 * reports all inputs filled, removes whitespace from this field as it is typed, and keeps the
 * cursor at the end.
 */
package app.oblatix.login;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXChangePWDActivity;

public class ChangePwdConfirmWatcher implements TextWatcher {

	public final OBLATIXChangePWDActivity activity;

	public ChangePwdConfirmWatcher(OBLATIXChangePWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The filled check runs before whitespace is stripped, so it judges the text as typed.
		OBLATIXChangePWDActivity.getSaveButton(activity).setEnabled(OBLATIXChangePWDActivity.checkInputFilled(activity));
		String username = OBLATIXChangePWDActivity.getConfirmPwdEdit(activity).getText().toString();
		String newUser = AppUtils.removeWhitespace(username);
		// For example, "ab c" becomes "abc". The write-back fires this method again, but the text
		// is then unchanged, which ends the cycle.
		if (!username.equals(newUser)) {
			OBLATIXChangePWDActivity.getConfirmPwdEdit(activity).setText(newUser);
		}
		OBLATIXChangePWDActivity.getConfirmPwdEdit(activity).setSelection(OBLATIXChangePWDActivity.getConfirmPwdEdit(activity).length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
