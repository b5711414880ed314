/*
 * Re-evaluates the login button on every edit of the verification-code field, using the account
 * watcher's rule. A visible, empty verify field disables the button; otherwise account and
 * password must both be non-empty.
 */
package app.oblatix.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class OBLATIXVerifyTextWatcher implements TextWatcher {
    public final OBLATIXLoginControl control;

    public OBLATIXVerifyTextWatcher(OBLATIXLoginControl control) {
        this.control = control;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the verify row is invisible or gone its content is ignored, so a leftover code
        // neither enables nor blocks login.
        if (OBLATIXLoginControl.getVerifyLayout(control).getVisibility() == View.VISIBLE && TextUtils.isEmpty(OBLATIXLoginControl.getVerifyInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
            return;
        }
        // Example: with the verify row hidden, account "a" and an empty password, the button is
        // disabled; filling in the password enables it.
        if (TextUtils.isEmpty(OBLATIXLoginControl.getAccountInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
        } else if (TextUtils.isEmpty(OBLATIXLoginControl.getPasswordInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
        } else {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(true);
        }
    }
}
