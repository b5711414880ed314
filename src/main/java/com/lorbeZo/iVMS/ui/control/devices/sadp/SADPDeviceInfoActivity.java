/*
 * Shows one found device's details and lets the user edit its network settings. Its state is the
 * static deviceInfo, which SADPDeviceListActivity sets before starting this activity. onCreate
 * reads the action from the intent and calls applyAction, which sets mode 0 (read-only detail
 * view) or mode 1 (edit view). It then refreshes the title, edit button, activate button, field
 * enabling and row visibility from mode, action and deviceInfo. Saving (action 3) validates the
 * typed fields and asks for the admin password, and ModifyDeviceTask sends the settings through
 * SadpManager off the main thread. openLocalDeviceInfo and openActivateDevice start other
 * activities with request codes 0 and 1, and their results return through onActivityResult, which
 * runs applyAction again.
 */
package com.lorbeZo.iVMS.ui.control.devices.sadp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.device.DeviceSettings;
import app.device.VpnProfile;
import app.ui.widget.ToastUtil;
import app.devices.sadp.listeners.SadpFinishClickListener;
import app.devices.sadp.listeners.SadpModeToggleListener;
import app.devices.sadp.listeners.SadpStateToggleListener;
import app.devices.sadp.listeners.PortTextWatcher;
import app.devices.sadp.listeners.PasswordConfirmListener;
import app.devices.sadp.listeners.ClearInputListener;
import app.devices.sadp.listeners.ShowDialogListener;
import app.devices.sadp.listeners.SadpRefreshListener;
import app.devices.sadp.listeners.SadpEmptyDialogListener;
import app.devices.sadp.listeners.SadpActivateClickListener;
import app.ui.util.AppUtils;
import app.ui.util.DialogUtils;
import app.error.ErrorMessageResolver;
import c.b.a.c.discovery.SadpManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.devices.ActivateDeviceActivity;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class SADPDeviceInfoActivity extends BaseActivity {

    /**
     * Shared with SADPDeviceListActivity, which sets it through setDeviceInfo before starting this
     * screen; onCreate dereferences it with no null check, so it must be set first. Edit mode
     * swaps in a copy, and a successful ModifyDeviceTask swaps in the saved settings.
     */
    public static DeviceSettings deviceInfo;
    public int mode = 0;       // UI state: 0 = view, 1 = edit
    /**
     * Kept as 1 when the launching intent has no device_action_key extra, and reset to 1 after a
     * successful save.
     */
    public int action = 1;
    /**
     * Built by the first showPasswordDialog call and reused by later ones.
     */
    public AlertDialog passwordDialog = null;
    public TextView infoTextView;
    public ImageView topLine;
    public ImageView underLine;
    public final int presetOne = 1;
    public final int presetZero = 0;
    public TableRow macAddressRow;
    public ClearEditText macAddressEdit;
    public TableRow softVersionRow;
    public ClearEditText softVersionEdit;
    public TableRow serialNoRow;
    public ClearEditText serialNoEdit;
    public LinearLayout dhcpSwitchLayout;
    public ImageView dhcpSwitchTopLine;
    public ImageView dhcpSwitchImage;
    public ImageView dhcpSwitchBottomLine;
    public View dhcpSwitchTopMargin;
    public ClearEditText ipAddressEdit;
    public ClearEditText subnetMaskEdit;
    public ClearEditText gatewayEdit;
    public ClearEditText portEdit;
    public Button activateButton;
    public LinearLayout remarkLayout;

    /**
     * Static pass-throughs to this activity's members for code that holds an activity reference;
     * setMode and setAction return the value they store.
     */
    public static int getMode(SADPDeviceInfoActivity activity) {
        return activity.mode;
    }

    public static int setMode(SADPDeviceInfoActivity activity, int mode) {
        activity.mode = mode;
        return mode;
    }

    public static DeviceSettings getDeviceInfo() {
        return deviceInfo;
    }

    public static void hideKeyboard(SADPDeviceInfoActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    /**
     * Forwards to readInputs, so settings gets the copied deviceInfo properties plus the four
     * typed network fields.
     */
    public static void fillDeviceInfo(SADPDeviceInfoActivity activity, DeviceSettings settings) {
        activity.readInputs(settings);
    }

    public static void showMessage(SADPDeviceInfoActivity activity, String message) {
        activity.showMessage(message);
    }

    public static int setAction(SADPDeviceInfoActivity activity, int action) {
        activity.action = action;
        return action;
    }

    public static AlertDialog getPasswordDialog(SADPDeviceInfoActivity activity) {
        return activity.passwordDialog;
    }

    public static void setDeviceInfo(DeviceSettings deviceInfo) {
        SADPDeviceInfoActivity.deviceInfo = deviceInfo;
    }

    public static void applyAction(SADPDeviceInfoActivity activity) {
        activity.applyAction();
    }

    public static void openLocalDeviceInfo(SADPDeviceInfoActivity activity) {
        activity.openLocalDeviceInfo();
    }

    public static void openActivateDevice(SADPDeviceInfoActivity activity) {
        activity.openActivateDevice();
    }

    public static void updateDhcpSwitch(SADPDeviceInfoActivity activity) {
        activity.updateDhcpSwitch();
    }

    public static ClearEditText getPortEdit(SADPDeviceInfoActivity activity) {
        return activity.portEdit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadp_device_info_activity);
        Intent intent = getIntent();
        if (null != intent){
            // getIntExtra falls back to the current action, so a missing extra keeps action 1 and
            // the screen opens in view mode.
            action = intent.getIntExtra("device_action_key", action);
        }
        // Views must be bound before listeners are attached and before applyAction, which
        // dereference them.
        bindViews();
        bindListeners();
        applyAction();
        // When isSsl() is false, a non-cancelable prompt opens whose confirm button gets a
        // SadpRefreshListener.
        if (!deviceInfo.isSsl()){
            showNotActivatedDialog();
        }
    }

    public final void bindViews(){
        // leftButton, rightButton and centerTitle come from BaseActivity; focusing the back button
        // puts initial focus on it rather than on an edit field.
        leftButton.setBackgroundResource(R.drawable.back_selector);
        leftButton.setFocusable(true);
        leftButton.requestFocus();
        infoTextView = (TextView) findViewById(R.id.sadp_device_info_textview);
        topLine = (ImageView) findViewById(R.id.sadp_device_info_top_line);
        underLine = (ImageView) findViewById(R.id.sadp_device_info_under_line);
        macAddressEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_macaddress_edittext);
        macAddressRow = (TableRow) findViewById(R.id.sadp_device_info_macaddress_tablerow);
        softVersionEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_softversion_edittext);
        softVersionRow = (TableRow) findViewById(R.id.sadp_device_info_softversion_tablerow);
        serialNoEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_serialno_edittext);
        serialNoRow = (TableRow) findViewById(R.id.sadp_device_info_serialno_tablerow);
        dhcpSwitchTopMargin = findViewById(R.id.sadp_dhcp_switch_top_margin);
        dhcpSwitchTopLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_top_line);
        dhcpSwitchLayout = (LinearLayout) findViewById(R.id.sadp_dhcp_switch_layout);
        dhcpSwitchImage = (ImageView) findViewById(R.id.sadp_dhcp_switch_imageview);
        dhcpSwitchBottomLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_bottom_line);
        ipAddressEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_ipaddress_editview);
        subnetMaskEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_subnetmask_editview);
        gatewayEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_gateway_editview);
        portEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_port_editview);
        remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
        activateButton = (Button) findViewById(R.id.sadp_device_add_activate_button);

    }

    /**
     * Must run after bindViews, since each target view is looked up there.
     */
    public final void bindListeners(){
        leftButton.setOnClickListener(new SadpFinishClickListener(this));
        rightButton.setOnClickListener(new SadpModeToggleListener(this));
        activateButton.setOnClickListener(new SadpActivateClickListener(this));
        dhcpSwitchImage.setOnClickListener(new SadpStateToggleListener(this));
        portEdit.addTextChangedListener(new PortTextWatcher(this));
    }

    // Action 1 = view details, 2 = edit, 3 = finish editing
    public final void applyAction() {
        switch (action){
            case 1:
                // View branch: mode 0 makes updateEditable lock every field after showDeviceInfo
                // refills them from deviceInfo.
                mode = 0;
                showDeviceInfo();
                updateActivateButton();
                refreshUi();
                updateEditable();
                break;
            case 2:
                // mode must be set before updateDhcpSwitch, because updateEditable reads it to
                // decide which fields to enable. Edits work on a copy, so the found device in the
                // list keeps its values until the device takes the new ones.
                mode = 1;
                DeviceSettings copy = new DeviceSettings();
                readInputs(copy);
                deviceInfo = copy;
                updateDhcpSwitch();
                updateActivateButton();
                refreshUi();
                break;
            case 3:
                // On invalid input the screen stays in edit mode; the failing check has already
                // shown its toast.
                if (!validateInputs()){
                    return;
                }
                // Returns before updateVisibility, so the edit layout stays while the password
                // dialog and the save run.
                showPasswordDialog();
                return;
            default:
                // Unknown actions leave the screen unchanged.
                return;
        }
        // Reached only by actions 1 and 2.
        updateVisibility();
    }

    public final void refreshUi(){
        updateTitle();
        updateEditButton();
    }

    public final void updateTitle(){
        // Any action other than 1 and 2 leaves the title as it is, so the edit title stays during
        // a save.
        switch (action){
            case 1:
                centerTitle.setText(R.string.kOnlineDeviceDetail);
                break;
            case 2:
                centerTitle.setText(R.string.kEdit);
                break;
            default:
                break;
        }
    }

    public final void updateEditButton(){
        switch (mode){
            case 0:
                rightButton.setBackgroundResource(R.drawable.device_edit_s);
                // In view mode the edit button is hidden when isSsl() is false.
                rightButton.setVisibility(deviceInfo.isSsl() ? View.VISIBLE : View.GONE);
                break;
            case 1:
                // Edit mode only swaps the icon to the save image and keeps the visibility that
                // view mode set.
                rightButton.setBackgroundResource(R.drawable.device_save_s);
                break;
            default:
                break;
        }
    }

    public final void updateVisibility(){
        // View mode shows the read-only MAC, software version and serial rows and hides the DHCP
        // switch block; edit mode does the reverse; any other mode value changes nothing.
        if (mode == 0){
            infoTextView.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            underLine.setVisibility(View.VISIBLE);
            macAddressRow.setVisibility(View.VISIBLE);
            softVersionRow.setVisibility(View.VISIBLE);
            serialNoRow.setVisibility(View.VISIBLE);
            dhcpSwitchLayout.setVisibility(View.GONE);
            dhcpSwitchBottomLine.setVisibility(View.GONE);
            dhcpSwitchTopMargin.setVisibility(View.GONE);
            dhcpSwitchTopLine.setVisibility(View.GONE);
        }else if (mode == 1){
            infoTextView.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            underLine.setVisibility(View.GONE);
            macAddressRow.setVisibility(View.GONE);
            softVersionRow.setVisibility(View.GONE);
            serialNoRow.setVisibility(View.GONE);
            dhcpSwitchLayout.setVisibility(View.VISIBLE);
            dhcpSwitchBottomLine.setVisibility(View.VISIBLE);
            dhcpSwitchTopMargin.setVisibility(View.VISIBLE);
            dhcpSwitchTopLine.setVisibility(View.VISIBLE);
        }
    }

    public final void updateActivateButton(){
        // Mode 0 with isSsl() false shows the Activate label in the selected color and the remark,
        // returning early so the remark stays visible. Mode 0 with isSsl() true shows the Add
        // label, and any other mode hides the button; both of those paths fall through to hide the
        // remark.
        if (mode == 0){
            activateButton.setVisibility(View.VISIBLE);
            if (!deviceInfo.isSsl()){
                activateButton.setText(R.string.kActivate);
                activateButton.setTextColor(getResources().getColor(R.color.btn_selected_clolr));
                remarkLayout.setVisibility(View.VISIBLE);
                return;
            }
            activateButton.setText(R.string.kAdd);
            activateButton.setTextColor(getResources().getColor(R.color.common_color_black));
        }else {
            activateButton.setVisibility(View.GONE);
        }
        remarkLayout.setVisibility(View.GONE);
    }

    /**
     * Refreshes enabling first, then the switch image from the channel. On channel 1,
     * showDeviceInfo also rewrites all seven text fields from deviceInfo, so typed IP, mask,
     * gateway and port values are replaced by the stored ones.
     */
    public final void updateDhcpSwitch(){
        updateEditable();
        if (deviceInfo.getChannel() == 1){
            dhcpSwitchImage.setImageResource(R.drawable.switch_on_btn);
            showDeviceInfo();
        }else{
            dhcpSwitchImage.setImageResource(R.drawable.switch_off_btn);
        }
    }

    public final void updateEditable(){
        // With channel 1, IP, subnet mask and gateway are locked but port stays editable; any
        // other channel unlocks all four. Mode 0 locks all four, and other mode values change
        // nothing.
        if (mode == 1){ // edit modes
            if (deviceInfo.getChannel() == 1){
                ipAddressEdit.setEnabled(false);
                subnetMaskEdit.setEnabled(false);
                gatewayEdit.setEnabled(false);
            }else {
                ipAddressEdit.setEnabled(true);
                subnetMaskEdit.setEnabled(true);
                gatewayEdit.setEnabled(true);
            }
            portEdit.setEnabled(true);
        }
        else if (mode == 0){  //view modes
            ipAddressEdit.setEnabled(false);
            subnetMaskEdit.setEnabled(false);
            gatewayEdit.setEnabled(false);
            portEdit.setEnabled(false);
        }
    }

    /**
     * readInputs writes the four network fields back to the same properties they are read from
     * here (IP to deviceId, mask to alias, gateway to serialNumber, port to connectTimeout), so a
     * view-then-edit round trip keeps their values.
     */
    public final void showDeviceInfo()
    {
    	macAddressEdit.setText(deviceInfo.getUrl());
    	softVersionEdit.setText(deviceInfo.getPassword());
    	serialNoEdit.setText(deviceInfo.getHost());
    	ipAddressEdit.setText(deviceInfo.getDeviceId());
    	subnetMaskEdit.setText(deviceInfo.getAlias());
    	gatewayEdit.setText(deviceInfo.getSerialNumber());
    	portEdit.setText(String.valueOf(deviceInfo.getConnectTimeout()));
    }
    
    /**
     * Checks stop at the first failure, in this order: IP empty or not IPv4, mask empty or not a
     * netmask, gateway empty or not IPv4, port empty or out of range. Each failure shows its own
     * toast.
     */
    public final boolean validateInputs(){
        String ipString = ipAddressEdit.getText().toString();
        String subnetMaskString = subnetMaskEdit.getText().toString();
        String gatewyaString = gatewayEdit.getText().toString();
        String deviceIdString = portEdit.getText().toString();
        if (TextUtils.isEmpty(ipString)){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorIpAddressNull), Toast.LENGTH_SHORT);
            return false;
        }
        if (!AppUtils.isIpv4(ipString)){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorIpAddressInvalid), Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(subnetMaskString)){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorSubnetMaskNull), Toast.LENGTH_SHORT);
            return false;
        }
        if (!AppUtils.isNetmask(subnetMaskString)){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorSubnetMaskInvalid), Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(gatewyaString)){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorGatewayNull), Toast.LENGTH_SHORT);
            return false;
        }
        if (!AppUtils.isIpv4(gatewyaString)){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorGatewayInvalid), Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(deviceIdString)){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorDevicePortNull), Toast.LENGTH_SHORT);
            return false;
        }
        // Bounds are inclusive: 2000 and 65535 pass, while 1999 and 65536 fail. Integer.valueOf
        // throws NumberFormatException if the text is not a decimal int.
        if (Integer.valueOf(deviceIdString) < 2000 || Integer.valueOf(deviceIdString) > 65535){
            ToastUtil.showToast(this, getResources().getString(R.string.kErrorSADPDevicePortRange), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public final void showNotActivatedDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.kPrompt);
        String message = getResources().getString(R.string.kNotActivateAndActivate);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(R.string.kConfirm, new SadpRefreshListener(this));
        dialogBuilder.setNegativeButton(R.string.kCancel, new SadpEmptyDialogListener(this));
        Dialog materialDialog = dialogBuilder.create();
        // Neither back nor an outside touch closes the prompt, so it ends only through the confirm
        // or cancel button.
        materialDialog.setCancelable(false);
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.show();
    }

    /**
     * objs[0] must hold the device password at index 0 and a DeviceSettings at index 1. On success the
     * screen returns to view mode; on failure it stays in edit mode with the typed values.
     */
    public class ModifyDeviceTask extends AsyncTask<Object[], Void, Boolean> {
        /**
         * Created in onPreExecute, which AsyncTask runs on the main thread before doInBackground,
         * so the task must be started with execute for onPostExecute to have a dialog to dismiss.
         */
        public Dialog proDialog;
        @Override
        public Boolean doInBackground(Object[]... objs) {
            String password = objs[0][0].toString();
            // This local shadows the static deviceInfo, so the static field is assigned below
            // through the class name.
            DeviceSettings deviceInfo = (DeviceSettings) objs[0][1];
            // A false result leaves the static deviceInfo as the edit copy made by applyAction.
            boolean result = SadpManager.getInstance().modifyNetworkParams(password, deviceInfo);
            if (!result) {
                ErrorMessageResolver.getInstance().getErrorCode();
                return false;
            }
            // The screen now shows what the device took.
            SADPDeviceInfoActivity.deviceInfo = deviceInfo;
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs on the main thread, so it may touch views and start applyAction.
            proDialog.dismiss();
            if (result){
                ToastUtil.showToast(SADPDeviceInfoActivity.this,
                        getString(R.string.kModifySucc), Toast.LENGTH_SHORT);
                mode = 0;
                // Action 1 sends applyAction down the view branch, which reloads the fields from
                // the saved settings.
                action = 1;
                applyAction();
            }else {
                ToastUtil.showToast(SADPDeviceInfoActivity.this,
                        getString(R.string.kModifyFail), Toast.LENGTH_SHORT);
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            proDialog = DialogUtils.createWaitDialog(SADPDeviceInfoActivity.this, false, false);
        }
    }

    public final void showPasswordDialog(){
        // Input is masked as a password and cut at 16 characters. Only the first call builds the
        // dialog, so its view and both button listeners hold that call's EditText, and later calls
        // reshow the cached dialog.
        final EditText passwordEdit = new EditText(this);
        passwordEdit.setHint(R.string.kAdminPasswordPlaceHolder);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});

        if (null == passwordDialog) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.kPassword);
            dialogBuilder.setMessage(getResources().getString(R.string.kInputAdminPassword));
            dialogBuilder.setView(passwordEdit);
            dialogBuilder.setPositiveButton(R.string.kConfirm, new PasswordConfirmListener(this, passwordEdit));
            dialogBuilder.setNegativeButton(R.string.kCancel, new ClearInputListener(this, passwordEdit));
            passwordDialog = dialogBuilder.create();
        }
        passwordDialog.show();
    }

    public final void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method reports active, using v's window token to pick the
        // window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from openLocalDeviceInfo and 1 from openActivateDevice.
        switch (requestCode){
            case 0:
                // Any result other than RESULT_OK changes nothing here. applyAction runs before
                // the data check, so the screen refreshes even when no extras come back.
                if (resultCode != RESULT_OK){
                    return;
                }
                applyAction();
                if (data == null){
                    return;
                }
                // A missing extra defaults to 1, so only an explicit 0 shows the add toast.
                int addStatus = data.getIntExtra("device_add_status", 1);
                if (addStatus == 0){
                    ToastUtil.showToast(this, R.string.kAddSucceed, Toast.LENGTH_SHORT);
                }
                break;
            case 1:
                // Refreshes whatever the result. A missing activate_status counts as 0 and shows
                // the success tip; any other value shows the already-activated tip.
                applyAction();
                if (resultCode == RESULT_OK && null != data){
                    int activateStatus = data.getIntExtra("activate_status", 0);
                    int activateTips = activateStatus == 0 ?
                            R.string.kActivateSuccessful : R.string.kAlreadyActivate;
                    ToastUtil.showToast(SADPDeviceInfoActivity.this, activateTips, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the settings to save: nine properties come from the static deviceInfo, and IP, mask,
     * gateway and port come from the edit fields. The parameter shadows the static field, hence
     * the class-qualified source. The port text must parse as an int, or Integer.valueOf throws.
     */
    public final void readInputs(DeviceSettings deviceInfo){
        deviceInfo.setUrl(SADPDeviceInfoActivity.deviceInfo.getUrl());
        deviceInfo.setPassword(SADPDeviceInfoActivity.deviceInfo.getPassword());
        deviceInfo.setHost(SADPDeviceInfoActivity.deviceInfo.getHost());
        deviceInfo.setSsl(SADPDeviceInfoActivity.deviceInfo.isSsl());
        deviceInfo.setAddress(SADPDeviceInfoActivity.deviceInfo.getAddress());
        deviceInfo.setToken(SADPDeviceInfoActivity.deviceInfo.getToken());
        deviceInfo.setPort(SADPDeviceInfoActivity.deviceInfo.getPort());
        deviceInfo.setChannel(SADPDeviceInfoActivity.deviceInfo.getChannel());
        deviceInfo.setStreamType(SADPDeviceInfoActivity.deviceInfo.getStreamType());
        deviceInfo.setDeviceId(ipAddressEdit.getText().toString());
        deviceInfo.setAlias(subnetMaskEdit.getText().toString());
        deviceInfo.setSerialNumber(gatewayEdit.getText().toString());
        deviceInfo.setConnectTimeout(Integer.valueOf(portEdit.getText().toString()));
    }

    public final void showMessage(String message){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.kPrompt);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(R.string.kConfirm,new ShowDialogListener(this));
        dialogBuilder.create().show();
    }

    public final void openActivateDevice(){
        Intent intent = new Intent();
        intent.setClass(SADPDeviceInfoActivity.this, ActivateDeviceActivity.class);
        intent.putExtra("from_sadp_key", true);
        // Request code 1 routes the result to the activation branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    public final void openLocalDeviceInfo(){
        // Hands the device over through LocalDeviceInfoActivity's static setter rather than the
        // intent. The server address comes from getDeviceId (the IP field's property) and the port
        // from getConnectTimeout; request code 0 routes the result to the add branch.
        VpnProfile vpnProfile = new VpnProfile();
        vpnProfile.setServerAddress(deviceInfo.getDeviceId());
        vpnProfile.setPort(deviceInfo.getConnectTimeout());
        LocalDeviceInfoActivity.setCurrentDevice(vpnProfile);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.putExtra("from_sadp_key", true);
        intent.setClass(SADPDeviceInfoActivity.this, LocalDeviceInfoActivity.class);
        startActivityForResult(intent, 0);
    }

}
