package app.ui.oblatix.account;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.AppUtils;

import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXConfirmPWD;

/**
 * Every edit refreshes the finish button and strips whitespace from the password field.
 */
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
        OBLATIXConfirmPWD.getFinishButton(page).setEnabled(OBLATIXConfirmPWD.isFormValid(page));
        String originPwd = OBLATIXConfirmPWD.getPasswordInput(page).getText().toString();
        String newPwd = AppUtils.removeWhitespace(originPwd);
        if (!originPwd.equals(newPwd)) {
            OBLATIXConfirmPWD.getPasswordInput(page).setText(newPwd);
        }
        // Runs on every edit, so the cursor always returns to the end, even after a change in the
        // middle.
        OBLATIXConfirmPWD.getPasswordInput(page).setSelection(OBLATIXConfirmPWD.getPasswordInput(page).length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
