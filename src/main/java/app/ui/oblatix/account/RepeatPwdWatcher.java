/*
 * Applies the same treatment as the password watcher to the confirm-password field: the finish
 * button follows isFormFilled, then the text passes through removeWhitespace and is rewritten only
 * if it changed.
 */
package app.ui.oblatix.account;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;

import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXConfirmPWD;

public class RepeatPwdWatcher implements TextWatcher {
    public final OBLATIXConfirmPWD page;

    public RepeatPwdWatcher(OBLATIXConfirmPWD page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state uses the text as it was before this call's rewrite.
        page.getFinishButton().setEnabled(page.isFormFilled());
        String originPwd = page.getConfirmPasswordInput().getText().toString();
        String newPwd = AppUtils.removeWhitespace(originPwd);
        if (!originPwd.equals(newPwd)) {
            page.getConfirmPasswordInput().setText(newPwd);
        }
        // The cursor is placed after the last character in every case.
        page.getConfirmPasswordInput().setSelection(page.getConfirmPasswordInput().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
