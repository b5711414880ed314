package com.lorbeZo.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.ui.handlers.ActivateDeviceCancelListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.PasswordLevelView;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * Screen for creating the device password. The user name is fixed to "admin".
 */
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

    public String pendingPassword = null;

    public boolean fromSadpKey = false;

    // Accessor used by the listeners of this screen
    public static void callHideKeyboard(ActivateDeviceActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevice_activate_device_activity);

        Intent intent = getIntent();
        // from_sadp_key is false when the intent or the extra is missing.
        if (intent != null) {
            fromSadpKey = intent.getBooleanExtra("from_sadp_key", false);
        }

        initTitleBar();

        initViews();

        bindListeners();
    }

    public final void initViews() {
        usernameText = (TextView) findViewById(R.id.username_value);
        usernameText.setText("admin");

        passwordEdit = (EditText) findViewById(R.id.password_edittext);

        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edittext);

        passwordInvalidText = (TextView) findViewById(R.id.password_invalid_textview);

        // The layout must declare a LinearLayout here, or the cast throws.
        passwordLevelLayout = (LinearLayout) findViewById(R.id.password_level_layout);

        passwordLevelView = (PasswordLevelView) findViewById(R.id.password_level_view);
        passwordLevelText = (TextView) findViewById(R.id.password_level_textview);

        comparePasswordText = (TextView) findViewById(R.id.compare_password_textview);

        confirmButton = (Button) findViewById(R.id.confirm_button);

    }

    public final void hideKeyboard(View hostView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active.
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
    }
}
