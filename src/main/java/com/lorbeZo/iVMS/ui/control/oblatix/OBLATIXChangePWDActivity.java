/*
 * Checks and submits a password change. The save button is enabled from the start only if all
 * three fields hold non-blank text. Pressing save hides the keyboard, copies the raw field text
 * into oldPwd, newPwd and confirmPwd, and validates them. ChangePwdTask starts on a new thread
 * behind a wait dialog only when every rule passes. The static methods let code that holds the
 * activity read its fields, stored passwords and handler.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import app.ui.widget.ToastUtil;
import app.oblatix.login.ChangePwdOldWatcher;
import app.oblatix.login.ChangePwdNewWatcher;
import app.oblatix.login.ChangePwdConfirmWatcher;
import app.oblatix.login.ChangePwdTask;
import app.ui.util.AppUtils;
import app.ui.util.DialogUtils;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class OBLATIXChangePWDActivity extends BaseActivity implements View.OnClickListener {
    public ClearEditText oldPwdEdit;
    public ClearEditText newPwdEdit;
    public ClearEditText confirmPwdEdit;
    public Button saveButton;
    public InputMethodManager inputManager;

    public String oldPwd;
    public String newPwd;
    public String confirmPwd;

    public Handler handler = new Handler();

    public final void initViews() {
        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        centerTitle.setText(R.string.kModifyPassword);

        oldPwdEdit = (ClearEditText) findViewById(R.id.ce_oblatix_chgpwd_oldpwd);
        newPwdEdit = (ClearEditText) findViewById(R.id.ce_oblatix_chgpwd_newpwd);
        confirmPwdEdit = (ClearEditText) findViewById(R.id.ce_oblatix_chgpwd_confirmpwd);
        saveButton = (Button) findViewById(R.id.btn_oblatix_chgpwd_save);
    }

    /**
     * Each field is trimmed, so text made only of spaces counts as empty and keeps the save button
     * disabled.
     */
    public final boolean isInputFilled() {
        String oldPwdText = oldPwdEdit.getText().toString().trim();
        String newPwdText = newPwdEdit.getText().toString().trim();
        String confirmPwdText = confirmPwdEdit.getText().toString().trim();
        return !TextUtils.isEmpty(oldPwdText) && !TextUtils.isEmpty(newPwdText)
                && !TextUtils.isEmpty(confirmPwdText);
    }

    public final void updateSaveButton() {
        saveButton.setEnabled(isInputFilled());
    }

    public final void bindListeners() {
        saveButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        oldPwdEdit.addTextChangedListener(new ChangePwdOldWatcher(this));
        newPwdEdit.addTextChangedListener(new ChangePwdNewWatcher(this));
        confirmPwdEdit.addTextChangedListener(new ChangePwdConfirmWatcher(this));
    }

    /**
     * Reads the values set by submitPassword, so it must not run before them. Rules are checked in
     * order and the first failure picks the only toast shown: old password at least 6 characters,
     * new one 6 to 16, then the AppUtils.isRepeatedChar, digits-only and AppUtils.isLetters
     * checks, then equality with the confirmation. For example, "abc12" fails the length rule
     * before any other check, and "12345678" passes it but is refused as digits-only if
     * isRepeatedChar does not flag it first.
     */
    public final boolean validatePassword() {
        int resId;
        if (oldPwd.length() >= 6 && newPwd.length() >= 6 && newPwd.length() <= 16) {
            if (AppUtils.isRepeatedChar(newPwd)) {
                resId = R.string.kPasswordCannotSameChar;
            } else if (TextUtils.isDigitsOnly(newPwd)) {
                resId = R.string.kPasswordCannotDigitalOnly;
            } else if (AppUtils.isLetters(newPwd)) {
                resId = R.string.kPasswordCannotCharOnly;
            } else if (!newPwd.equals(confirmPwd)) {
                resId = R.string.kErrorApplicationPasswordNotMatch;
            } else {
                return true;
            }
        } else {
            resId = R.string.kSP7PasswordLengthLimit;
        }
        ToastUtil.createToast(this, getString(resId), Toast.LENGTH_LONG).show();
        return false;
    }

    public final void submitPassword() {
        // Raw text is used here, not trimmed, so leading or trailing spaces count toward the
        // length limits and must also appear in the confirmation.
        oldPwd = oldPwdEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        confirmPwd = confirmPwdEdit.getText().toString();
        if (!validatePassword()) {
            return;
        }

        AlertDialog waitDialog = DialogUtils.createWaitDialog(this, false, false);
        new Thread(new ChangePwdTask(this, waitDialog)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_button:
                finish();
                break;
            case R.id.btn_oblatix_chgpwd_save:
                // The keyboard is hidden whether or not validation then passes.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                submitPassword();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_change_password);
        initViews();
        // Sets the button once from the initial field contents, before any watcher is attached;
        // this method does not recheck it later.
        updateSaveButton();
        bindListeners();
    }

    public static boolean checkInputFilled(OBLATIXChangePWDActivity activity) {
        return activity.isInputFilled();
    }

    public static Button getSaveButton(OBLATIXChangePWDActivity activity) {
        return activity.saveButton;
    }

    public static ClearEditText getOldPwdEdit(OBLATIXChangePWDActivity activity) {
        return activity.oldPwdEdit;
    }

    public static ClearEditText getNewPwdEdit(OBLATIXChangePWDActivity activity) {
        return activity.newPwdEdit;
    }

    public static ClearEditText getConfirmPwdEdit(OBLATIXChangePWDActivity activity) {
        return activity.confirmPwdEdit;
    }

    public static String getOldPwd(OBLATIXChangePWDActivity activity) {
        return activity.oldPwd;
    }

    public static String getNewPwd(OBLATIXChangePWDActivity activity) {
        return activity.newPwd;
    }

    public static Handler getHandler(OBLATIXChangePWDActivity activity) {
        return activity.handler;
    }
}
