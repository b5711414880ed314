/*
 * Base activity that guards a screen with a password prompt. onCreate registers the activity with
 * the lifecycle hub. It then builds the password dialog and the wrong-password dialog, and
 * attaches back-key listeners to both. onDestroy removes the registration again. The dialogs are
 * only created here; the StateChangeListener methods are left to subclasses.
 */
package com.lorbeZo.iVMS.ui.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.lifecycle.ActivityLifecycleHub;

import app.ui.widget.BackKeyConsumeListener;
import app.ui.widget.BackKeyListener;
import app.ui.widget.ExitClickListener;
import app.ui.widget.PasswordConfirmListener;
import app.ui.widget.ShowDialogClickListener;
import app.ui.widget.StateChangeListener;

import com.lorbeZo.iVMS.R;

public abstract class PermissionActivity extends Activity implements StateChangeListener {

    public EditText passwordEdit;
    public AlertDialog passwordDialog;
    public AlertDialog errorDialog;

    /**
     * Static accessor for the entry field. The field is null until showPasswordDialog has run.
     */
    public static EditText getPasswordEdit(PermissionActivity activity) {
        return activity.passwordEdit;
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifecycleHub.getInstance().register(this);
        // The two dialogs must be built before setDialogKeyListeners, which calls methods on both.
        showPasswordDialog();
        showErrorDialog();
        setDialogKeyListeners();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHub.getInstance().unregister(this);
    }

    /**
     * Creates the password entry dialog.
     */
    public final void showPasswordDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry, null);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.kEnterPassword);
        builder.setView(view);
        builder.setPositiveButton(R.string.kConfirm, new PasswordConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new ExitClickListener(this));
        builder.setCancelable(false);
        passwordDialog = builder.create();
    }

    /**
     * Creates the wrong-password dialog.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(R.string.kErrorApplicationPasswordWrong);
        builder.setPositiveButton(R.string.kConfirm, new ShowDialogClickListener(this));
        errorDialog = builder.create();
    }

    /**
     * Sets the key listeners of both dialogs.
     */
    public final void setDialogKeyListeners() {
        passwordDialog.setOnKeyListener(new BackKeyListener(this));
        errorDialog.setOnKeyListener(new BackKeyConsumeListener(this));
    }

}
