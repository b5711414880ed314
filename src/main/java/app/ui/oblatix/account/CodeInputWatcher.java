/*
 * Enables the page's next button only while its code field holds some text after trimming.
 */
package app.ui.oblatix.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXInputCode;

public class CodeInputWatcher implements TextWatcher {
    public final OBLATIXInputCode codePage;

    public CodeInputWatcher(OBLATIXInputCode codePage) {
        this.codePage = codePage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the s argument; whitespace-only input counts as empty
        // and disables the button.
        String account = codePage.getCodeInput().getText().toString().trim();
        if (account.equals("")) {
            codePage.getNextButton().setEnabled(false);
        } else {
            codePage.getNextButton().setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
