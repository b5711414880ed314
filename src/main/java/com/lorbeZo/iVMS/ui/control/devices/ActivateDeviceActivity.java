/*
 * Lets the user create the admin password that activates a device. Both password fields share one
 * watcher that re-evaluates strength and match on every edit and enables Confirm only for an
 * accepted, repeated password. Confirm snapshots the password and runs ActivateTask, which uses
 * SADP or HCNetSDK depending on the "from_sadp_key" extra. On success it returns the status to the
 * caller; on failure it shows a toast and keeps the screen open.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.VpnProfile;
import app.device.ui.handlers.ActivateDeviceCancelListener;
import app.error.ErrorMessageResolver;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.PasswordLevelView;
import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG;
import com.hikvision.sadp.Sadp;

public class ActivateDeviceActivity extends BaseActivity {

    public TextView usernameText = null;

    public EditText passwordEdit = null;

    public boolean hasPendingPassword = false;

    public EditText confirmPasswordEdit = null;

    public View passwordLevelLayout = null;

    public TextView passwordInvalidText = null;

    public PasswordLevelView passwordLevelView = null;

    public TextView passwordLevelText = null;

    public TextView comparePasswordText = null;

    public Button confirmButton = null;

    public Dialog loadingDialog = null;

    /**
     * Snapshot taken when Confirm is clicked and read on the background thread, so edits made
     * while the task runs do not change what is sent.
     */
    public String pendingPassword = null;

    /**
     * Chooses the activation path in ActivateTask; it stays false when the extra is absent.
     */
    public boolean fromSadpKey = false;

    // Accessor used by the listeners of this screen
    public static void hideKeyboard(ActivateDeviceActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevice_activate_device_activity);

        Intent intent = getIntent();
        if (intent != null) {
            fromSadpKey = intent.getBooleanExtra("from_sadp_key", false);
        }

        initTitleBar();

        initViews();

        bindListeners();
    }

    public final void initViews() {
        usernameText = (TextView) findViewById(R.id.username_value);
        // The user name is fixed and matches the login name stored on the device after a
        // successful HCNetSDK activation.
        usernameText.setText("admin");

        passwordEdit = (EditText) findViewById(R.id.password_edittext);

        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edittext);

        passwordInvalidText = (TextView) findViewById(R.id.password_invalid_textview);

        passwordLevelLayout = (LinearLayout) findViewById(R.id.password_level_layout);

        passwordLevelView = (PasswordLevelView) findViewById(R.id.password_level_view);
        passwordLevelText = (TextView) findViewById(R.id.password_level_textview);

        comparePasswordText = (TextView) findViewById(R.id.compare_password_textview);

        confirmButton = (Button) findViewById(R.id.confirm_button);

    }

    public final void hideKeyboard(View hostView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(hostView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void initTitleBar() {
        rightButton.setVisibility(View.INVISIBLE);
        centerTitle.setText(R.string.kCreatePassword);
    }

    public final void bindListeners() {
        leftButton.setOnClickListener(new ActivateDeviceCancelListener(this));
        // One watcher on both fields, so editing either one re-checks strength and the match
        // together.
        PasswordWatcher watcher = new PasswordWatcher();
        passwordEdit.addTextChangedListener(watcher);
        confirmPasswordEdit.addTextChangedListener(watcher);
        confirmButton.setOnClickListener(new ConfirmClickListener());
    }

    /**
     * 0 for an empty password, 1 (weak, not accepted) below 8 characters or with one kind of
     * character; otherwise the kinds used (digits, lower case, upper case, others), at most 3.
     */
    public final int passwordLevel(String password) {
        if (password.length() == 0) {
            return 0;
        }
        int kinds = 0;
        // Each pattern counts a character class present anywhere, e.g. "abc12345" counts digits
        // and lower case, giving 2 (medium). "Abc123!x" counts 4, capped to 3. "abcdefgh" gives 1,
        // and "Ab1!" is under 8 characters, so it gives 1.
        for (String kind : new String[]{".*[0-9].*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*"}) {
            if (password.matches(kind)) {
                kinds++;
            }
        }
        return password.length() < 8 ? 1 : Math.max(1, Math.min(kinds, 3));
    }

    /** Shows strength, rule and match, and enables Confirm only for an accepted, repeated password. */
    public final void updatePasswordState() {
        String password = passwordEdit.getText().toString();
        String confirm = confirmPasswordEdit.getText().toString();
        int level = passwordLevel(password);
        // An empty password hides the strength bar, while the rule text below stays visible for
        // level 0 as well as level 1.
        passwordLevelLayout.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
        passwordLevelView.setPasswordLevel(level);
        passwordLevelText.setText(level == 3 ? R.string.dui_password_strong
                : level == 2 ? R.string.dui_password_medium : R.string.dui_password_weak);
        passwordInvalidText.setVisibility(level >= 2 ? View.GONE : View.VISIBLE);
        // The mismatch warning waits until something has been typed in the confirm field.
        comparePasswordText.setVisibility(confirm.length() > 0 && !confirm.equals(password) ? View.VISIBLE : View.GONE);
        // E.g. "abc12345" in both fields enables Confirm, while a weak password or an empty or
        // differing confirmation keeps it disabled.
        confirmButton.setEnabled(level >= 2 && confirm.equals(password));
    }

    public class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updatePasswordState();
        }
    }

    public class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideKeyboard(v);
            pendingPassword = passwordEdit.getText().toString();
            // A new task for every click, since an AsyncTask instance can execute only once.
            new ActivateTask().execute();
        }
    }

    /**
     * Activates the device with the admin password: by serial number over SADP when opened from
     * the online device list, otherwise by the address and port of the device being added.
     * Result: 0 activated, 1 already activated, -1 failed (errorMessage says why).
     */
    public class ActivateTask extends AsyncTask<Void, Void, Integer> {
        public String errorMessage;

        @Override
        public void onPreExecute() {
            loadingDialog = DialogUtils.createWaitDialog(ActivateDeviceActivity.this, false, false);
        }

        @Override
        public Integer doInBackground(Void... params) {
            if (fromSadpKey) {
                // The device is addressed by the host from SADPDeviceInfoActivity's device info.
                // On success that info is marked with setSsl(true).
                if (Sadp.getInstance().SADP_ActivateDevice(SADPDeviceInfoActivity.getDeviceInfo().getHost(), pendingPassword)) {
                    SADPDeviceInfoActivity.getDeviceInfo().setSsl(true);
                    return 0;
                }
                // A SADP failure stores the remote error code and falls through to the shared
                // message lookup below.
                ErrorMessageResolver.getInstance().setRemoteErrorCode(Sadp.getInstance().SADP_GetLastError());
            } else {
                VpnProfile device = LocalDeviceInfoActivity.getCurrentDevice();
                NET_DVR_ACTIVATECFG cfg = new NET_DVR_ACTIVATECFG();
                // The password bytes use the platform default charset and are cut to the length of
                // sPassword if longer.
                byte[] password = pendingPassword.getBytes();
                System.arraycopy(password, 0, cfg.sPassword, 0, Math.min(password.length, cfg.sPassword.length));
                // Address and port come from the device currently held by LocalDeviceInfoActivity.
                if (HCNetSDK.getInstance().NET_DVR_ActivateDevice(device.getServerAddress(), device.getPort(), cfg)) {
                    // The device now logs in as admin with the new password.
                    device.setLoginUserName("admin");
                    device.setPasswordText(pendingPassword);
                    return 0;
                }
                // 251: the device has been activated already.
                if (251 == HCNetSDK.getInstance().NET_DVR_GetLastError()) {
                    // This case records no error code and is reported to the caller as status 1,
                    // not as a failure.
                    return 1;
                }
                ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            // Both paths resolve the message from whichever error code was stored last.
            errorMessage = ErrorMessageResolver.getInstance().getErrorMessage(ErrorMessageResolver.getInstance().getErrorCode());
            return -1;
        }

        @Override
        public void onPostExecute(Integer result) {
            // The dialog is dismissed before branching so it closes on both success and failure.
            loadingDialog.dismiss();
            if (result < 0) {
                ToastUtil.showToast(ActivateDeviceActivity.this, errorMessage, 0);
                return;
            }
            // Returns status 0 or 1 under "activate_status" with RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("activate_status", result));
            finish();
        }
    }
}
