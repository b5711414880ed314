/*
 * Click handler that opens the phone-input screen in forgot-password mode with request code 12. It
 * first stores the trimmed account text on the login control.
 */
package app.oblatix.login;

import android.text.TextUtils;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXInputPhone;

public class ForgetPwdClickListener implements View.OnClickListener {

	public final OBLATIXLoginControl fragment;

	public ForgetPwdClickListener(OBLATIXLoginControl fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		OBLATIXLoginControl.setAccount(fragment, OBLATIXLoginControl.getAccountInput(fragment).getText().toString().trim());
		// An empty account opens the screen without an "Account" extra. A non-empty one is passed
		// along under that key so the screen receives it.
		if (TextUtils.isEmpty(OBLATIXLoginControl.getAccount(fragment))) {
			OBLATIXLoginControl.getFragment(fragment).startActivityForResultWithExtra(OBLATIXLoginControl.getContext(fragment),
							OBLATIXInputPhone.class, "TYPE", "OBLATIX_FORFET_PWD", 12);
		} else {
			OBLATIXLoginControl.getFragment(fragment).startActivityForResultWithExtras(OBLATIXLoginControl.getContext(fragment),
							OBLATIXInputPhone.class, "TYPE", "OBLATIX_FORFET_PWD", "Account", OBLATIXLoginControl.getAccount(fragment), 12);
		}
	}

}
