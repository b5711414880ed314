/*
 * On each change, sets the finish button from isFormFilled and passes the password field through
 * AppUtils.removeWhitespace, rewriting the field only if that changed the text.
 */
package app.ui.oblatix.account;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;

import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXConfirmPWD;

public class NewPwdWatcher implements TextWatcher {
    public final OBLATIXConfirmPWD page;

    public NewPwdWatcher(OBLATIXConfirmPWD page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        page.getFinishButton().setEnabled(page.isFormFilled());
        String originPwd = page.getPasswordInput().getText().toString();
        String newPwd = AppUtils.removeWhitespace(originPwd);
        if (!originPwd.equals(newPwd)) {
            page.getPasswordInput().setText(newPwd);
        }
        // Keeps the cursor at the end of the password after a rewrite, and also when nothing
        // changed.
        page.getPasswordInput().setSelection(page.getPasswordInput().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
