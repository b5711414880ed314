/*
 * Re-evaluates the login button on every edit of the account field. The button is enabled only
 * when account and password are non-empty and, while the verify-code row is visible, the code is
 * non-empty too.
 */
package app.oblatix.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class OBLATIXAccountTextWatcher implements TextWatcher {
    public final OBLATIXLoginControl control;

    public OBLATIXAccountTextWatcher(OBLATIXLoginControl control) {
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
        // Checked first, so a visible but empty verify field disables the button whatever else is
        // filled. No trimming is done here, unlike updateLoginButton, so a lone space counts as
        // input.
        if (OBLATIXLoginControl.getVerifyLayout(control).getVisibility() == View.VISIBLE && TextUtils.isEmpty(OBLATIXLoginControl.getVerifyInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(OBLATIXLoginControl.getAccountInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
        } else if (TextUtils.isEmpty(OBLATIXLoginControl.getPasswordInput(control).getText().toString())) {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(false);
        } else {
            OBLATIXLoginControl.getLoginButton(control).setEnabled(true);
        }
    }
}
