/*
 * Looks up a device by a nine-digit serial and, once a device is found, collects a verification
 * code to add it. The serial comes from the "OBLATIX" intent extra or from the text field.
 * querySerial first checks the local ChannelRegistry and shows a matching profile directly;
 * otherwise it starts AddDeviceLoginTask on a new thread behind a wait dialog. deviceAdded
 * controls the add button: the verify-code dialog opens only while it is true, and that dialog's
 * confirm button goes to AddDeviceSubmitClickListener. The static methods at the end let code that
 * holds only the activity read or set its fields, such as the found SearchDevice and the entered
 * verify code.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.ProfileInfo;
import app.push.channel.ChannelRegistry;
import app.oblatix.login.AddDeviceNameWatcher;
import app.oblatix.login.AddDeviceClearClickListener;
import app.oblatix.login.AddDeviceCancelClickListener;
import app.oblatix.login.AddDeviceSubmitClickListener;
import app.oblatix.login.AddDeviceVerifyTask;
import app.oblatix.login.AddDeviceLoginTask;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class OBLATIXAddDeviceActivity extends BaseActivity implements View.OnClickListener {
    public InputMethodManager inputManager;
    public ClearEditText serialEdit;
    public LinearLayout queryResultLayout;
    public TextView deviceNameView;
    public ImageView deviceIconView;
    public Button addDeviceButton;
    public Button queryButton;

    public AlertDialog promptDialog;
    public AlertDialog verifyCodeDialog;
    public EditText verifyCodeEdit;

    public SearchDevice searchDevice;
    public String verifyCode;
    public String serial;
    public Handler handler = new Handler();
    public boolean deviceAdded = false;

    /**
     * Builds the prompt on first use and afterwards only updates its message, so one dialog with
     * its AddDeviceClearClickListener serves every prompt. The dialog is returned, not shown; the
     * caller decides when to show it.
     */
    public final Dialog createPromptDialog(String message) {
        if (promptDialog == null) {
            promptDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.kPrompt)
                    .setMessage(message)
                    .setPositiveButton(R.string.kConfirm,
                            new AddDeviceClearClickListener(this))
                    .create();
        } else {
            promptDialog.setMessage(message);
        }
        return promptDialog;
    }

    /**
     * searchDevice must already be set, because its display name is read on every call. The dialog
     * is built only once, so its title stays the name of the first device shown, even if a later
     * search finds another.
     */
    public final void showVerifyCodeDialog() {
        // Clears any code typed for an earlier device before reopening. On the first call the
        // field does not exist yet, so nothing is cleared.
        if (verifyCodeEdit != null) {
            verifyCodeEdit.setText("");
        }

        String title = searchDevice.getDisplayName();
        if (verifyCodeDialog == null) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.oblatix_device_verifycode_dialog, null);
            verifyCodeEdit = (EditText) layout.findViewById(R.id.sp7_device_verifycode_et);
            verifyCodeDialog = new AlertDialog.Builder(OBLATIXAddDeviceActivity.this)
                    .setTitle(title)
                    .setView(layout)
                    .setPositiveButton(R.string.kConfirm, new AddDeviceSubmitClickListener(this))
                    .setNegativeButton(R.string.kCancel,
                            new AddDeviceCancelClickListener(this)).create();
        }
        verifyCodeDialog.show();
    }

    /**
     * The text is trimmed before the test, so a serial made only of spaces counts as empty.
     */
    public final boolean checkSerialNotEmpty() {
        String content = serialEdit.getText().toString().trim();
        return !TextUtils.isEmpty(content);
    }

    /**
     * A serial passed in the "OBLATIX" extra fills the field and is queried at once. The query
     * button then mirrors whether the field holds any non-blank text.
     */
    public final void loadSerialFromIntent() {
        serial = getIntent().getStringExtra("OBLATIX");
        if (serial != null && serial.length() > 0) {
            serialEdit.setText(serial);
            querySerial();
        }
        // This runs after the optional query, so the button matches the field whether or not a
        // serial was supplied.
        queryButton.setEnabled(checkSerialNotEmpty());
    }

    public final void bindListeners() {
        leftButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        addDeviceButton.setOnClickListener(this);
        // TextWatchers fire on setText, so this watcher also sees the serial that
        // loadSerialFromIntent later copies into the field.
        serialEdit.addTextChangedListener(new AddDeviceNameWatcher(this));
    }

    public final void initViews() {
        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        centerTitle.setText(R.string.kAddDevice);

        serialEdit = (ClearEditText) findViewById(R.id.ce_oblatix_device_serial);
        queryResultLayout = (LinearLayout) findViewById(R.id.device_query_result_layout);
        deviceNameView = (TextView) findViewById(R.id.ez_device_name);
        deviceIconView = (ImageView) findViewById(R.id.ez_device_icon);
        addDeviceButton = (Button) findViewById(R.id.add_ez_device);
        queryButton = (Button) findViewById(R.id.oblatix_device_query_btn);
    }

    public final void querySerial() {
        // The text is read without trimming, so a serial with surrounding spaces fails the length
        // test. For example, "123456789" passes, while "12345678" or "12345678a" shows the
        // invalid-serial toast.
        serial = serialEdit.getText().toString();
        if (serial != null && serial.length() == 9 && TextUtils.isDigitsOnly(serial)) {
            ChannelRegistry channelCache = ChannelRegistry.getInstance();
            // A serial that is already in the registry is shown from its profile without any
            // network call. A profile with a single entry gets the channel icon; any other count
            // gets the device icon.
            for (ProfileInfo profile : channelCache.getGroups()) {
                if (serial.equals(profile.getSerial())) {
                    queryResultLayout.setVisibility(View.VISIBLE);
                    int channelCount = profile.countEntries();
                    if (channelCount == 1) {
                        deviceIconView.setImageResource(R.drawable.list_network_equipment_channel);
                    } else {
                        deviceIconView.setImageResource(R.drawable.list_network_equipment);
                    }
                    deviceNameView.setText(profile.getName());
                    // Because deviceAdded is cleared here, the add button then shows the
                    // already-added toast instead of opening the verify dialog.
                    deviceAdded = false;
                    return;
                }
            }
            // This point is reached only when no registry profile matched; the wait dialog is
            // handed to the login task.
            AlertDialog waitDialog = DialogUtils.createWaitDialog(this, false, false);
            new Thread(new AddDeviceLoginTask(this, waitDialog)).start();
        } else {
            ToastUtil.createToast(this, getString(R.string.kSerialNoInvalid), Toast.LENGTH_LONG)
                    .show();
        }
    }

    public final void addDevice() {
        // Runs AddDeviceVerifyTask off the UI thread with its own wait dialog; each call creates a
        // new dialog and a new thread.
        AlertDialog waitDialog = DialogUtils.createWaitDialog(this, false, false);
        new Thread(new AddDeviceVerifyTask(this, waitDialog)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_ez_device:
                // The verify-code dialog opens only while deviceAdded is true; otherwise the
                // already-added toast is shown.
                if (deviceAdded) {
                    showVerifyCodeDialog();
                } else {
                    ToastUtil.createToast(this, getString(R.string.kDeviceHasAdded),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.base_left_button:
                finish();
                break;
            case R.id.oblatix_device_query_btn:
                querySerial();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_add_device_activity);
        initViews();
        // initViews must run first so every field is bound, and bindListeners must run before
        // loadSerialFromIntent so the text watcher is in place when the intent serial is set.
        bindListeners();
        loadSerialFromIntent();
    }

    /**
     * Each setter returns the value it stores, so a caller can assign and use the value in one
     * expression.
     */
    public static SearchDevice setSearchDevice(OBLATIXAddDeviceActivity activity,
            SearchDevice device) {
        activity.searchDevice = device;
        return device;
    }

    public static String setVerifyCode(OBLATIXAddDeviceActivity activity, String verifyCode) {
        activity.verifyCode = verifyCode;
        return verifyCode;
    }

    public static boolean isSerialNotEmpty(OBLATIXAddDeviceActivity activity) {
        return activity.checkSerialNotEmpty();
    }

    public static Dialog createPromptDialogFor(OBLATIXAddDeviceActivity activity, String message) {
        return activity.createPromptDialog(message);
    }

    public static Button getQueryButton(OBLATIXAddDeviceActivity activity) {
        return activity.queryButton;
    }

    public static TextView getDeviceNameView(OBLATIXAddDeviceActivity activity) {
        return activity.deviceNameView;
    }

    public static Handler getHandler(OBLATIXAddDeviceActivity activity) {
        return activity.handler;
    }

    public static String getVerifyCode(OBLATIXAddDeviceActivity activity) {
        return activity.verifyCode;
    }

    public static void runAddDevice(OBLATIXAddDeviceActivity activity) {
        activity.addDevice();
    }

    public static InputMethodManager getInputManager(OBLATIXAddDeviceActivity activity) {
        return activity.inputManager;
    }

    public static ClearEditText getSerialEdit(OBLATIXAddDeviceActivity activity) {
        return activity.serialEdit;
    }

    public static EditText getVerifyCodeEdit(OBLATIXAddDeviceActivity activity) {
        return activity.verifyCodeEdit;
    }

    public static AlertDialog getVerifyCodeDialog(OBLATIXAddDeviceActivity activity) {
        return activity.verifyCodeDialog;
    }

    public static SearchDevice getSearchDevice(OBLATIXAddDeviceActivity activity) {
        return activity.searchDevice;
    }

    public static String getSerial(OBLATIXAddDeviceActivity activity) {
        return activity.serial;
    }

    public static LinearLayout getQueryResultLayout(OBLATIXAddDeviceActivity activity) {
        return activity.queryResultLayout;
    }

    public static ImageView getDeviceIconView(OBLATIXAddDeviceActivity activity) {
        return activity.deviceIconView;
    }
}
