/*
 * Keeps the reset-email Send button enabled only while the email field holds some text after
 * trimming.
 */
package app.ui.oblatix.account;

import android.text.Editable;
import android.text.TextWatcher;

public class EmailInputWatcher implements TextWatcher {
    public final ResetEmailController controller;

    public EmailInputWatcher(ResetEmailController controller) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the controller's email field, not the s argument. Whitespace-only text disables
        // Send, matching the check that updateSendState makes at start.
        String account = ResetEmailController.getEmailEdit(controller).getText().toString().trim();
        if (account.equals("")) {
            ResetEmailController.getSendButton(controller).setEnabled(false);
        } else {
            ResetEmailController.getSendButton(controller).setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
