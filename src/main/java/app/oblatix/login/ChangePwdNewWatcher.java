/*
 * Watches the new-password field. It keeps the save button enabled only while the activity reports
 * all inputs filled, removes whitespace from this field as it is typed, and keeps the cursor at
 * the end.
 */
package app.oblatix.login;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXChangePWDActivity;

public class ChangePwdNewWatcher implements TextWatcher {

	public final OBLATIXChangePWDActivity activity;

	public ChangePwdNewWatcher(OBLATIXChangePWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The filled check runs before stripping, so it uses the text as typed.
		OBLATIXChangePWDActivity.getSaveButton(activity).setEnabled(OBLATIXChangePWDActivity.checkInputFilled(activity));
		String username = OBLATIXChangePWDActivity.getNewPwdEdit(activity).getText().toString();
		String newUser = AppUtils.removeWhitespace(username);
		// For example, "pa ss" becomes "pass". setText fires this method again, but the text is
		// then unchanged, so it stops.
		if (!username.equals(newUser)) {
			OBLATIXChangePWDActivity.getNewPwdEdit(activity).setText(newUser);
		}
		OBLATIXChangePWDActivity.getNewPwdEdit(activity).setSelection(OBLATIXChangePWDActivity.getNewPwdEdit(activity).length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
