/*
 * On each text change, updates the finish button from the page's isFormFilled check and passes the
 * username field through AppUtils.removeNonAlnum.
 */
package app.ui.oblatix.account;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;

import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXConfirmPWD;

public class ConfirmPwdWatcher implements TextWatcher {
    public final OBLATIXConfirmPWD page;

    public ConfirmPwdWatcher(OBLATIXConfirmPWD page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state is computed from the text as it was before the username is rewritten.
        page.getFinishButton().setEnabled(page.isFormFilled());
        String originUsername = page.getUsernameInput().getText().toString();
        String username = AppUtils.removeNonAlnum(originUsername);
        // The field is rewritten only when the helper changed the text, so any change event raised
        // by this setText finds nothing new to rewrite.
        if (!originUsername.equals(username)) {
            page.getUsernameInput().setText(username);
        }
        // The cursor moves to the end of the username every time, including when nothing was
        // rewritten.
        page.getUsernameInput().setSelection(page.getUsernameInput().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
