/*
 * Re-evaluates the login button on every edit of the password field, using the same rule as the
 * account and verify watchers. The button is enabled only when account and password are non-empty
 * and, while the verify-code row is visible, the verify code is non-empty.
 */
package app.oblatix.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class OBLATIXPasswordTextWatcher implements TextWatcher {
    public final OBLATIXLoginControl control;

    public OBLATIXPasswordTextWatcher(OBLATIXLoginControl control) {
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
        // A single else-if chain gives the same result as the early return in the other two
        // watchers. The text is not trimmed, so a lone space counts as filled.
        if (OBLATIXLoginControl.getVerifyLayout(control).getVisibility() == View.VISIBLE && TextUtils.isEmpty(OBLATIXLoginControl.getVerifyInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
        } else if (TextUtils.isEmpty(OBLATIXLoginControl.getAccountInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
        } else if (TextUtils.isEmpty(OBLATIXLoginControl.getPasswordInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
        } else {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(true);
        }
    }
}
