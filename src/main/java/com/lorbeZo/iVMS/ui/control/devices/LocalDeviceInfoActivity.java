/*
 * Shows, creates and edits the settings of one local device, held in the static currentDevice,
 * which must be set before the activity starts because refreshByAction reads it at once. onCreate
 * reads the page action and the entry flags from the intent, binds views and listeners, builds the
 * registration-type popup, and then calls refreshByAction. refreshByAction switches on
 * deviceAction: 0 adds, 1 views, 2 edits and 3 saves. Saving copies the form into a fresh
 * VpnProfile through fillDeviceFromForm, validates it, merges it into currentDevice, and runs
 * DeviceSaveTask, which adds and logs in the device off the UI thread and then returns the page to
 * the view state. The handler classes built here change page state only through the static
 * accessor methods and the public fields.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.device.config.LocalDeviceBusiness;
import app.device.impl.DeviceManagerImpl;
import app.device.model.DeviceConstants;
import app.device.stream.BaseChannel;
import app.device.stream.LocalChannel;
import app.device.VpnProfile;
import app.device.ui.handlers.ActivateDeviceDialog;
import app.device.ui.handlers.ConnectModeClickListener;
import app.device.ui.handlers.DismissDialogClickListener;
import app.device.ui.handlers.EmptyClickListener;
import app.device.ui.handlers.EnableSwitchListener;
import app.device.ui.handlers.LocalDeviceInfoClickListener;
import app.device.ui.handlers.PopupDismissListener;
import app.device.ui.handlers.PortTextWatcher;
import app.device.ui.handlers.SaveConfirmClickListener;
import app.device.ui.handlers.ShowPopupTask;
import app.error.ErrorMessageResolver;
import app.playback.memory.MemoryChannelManager;
import app.cloud.address.CloudAddressManager;
import app.settings.DeviceManager;
import app.ui.util.ByteLimitTextWatcher;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;
import app.util.CommonUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as both the view and the controller for the device form; the public fields and static
 * wrappers let listener objects in the handlers package read and drive it.
 */
public class LocalDeviceInfoActivity extends BaseActivity {

    /**
     * findRegType scans this array in order, so every label must be unique; a type left out here
     * could never be read back from regTypeText.
     */
    public static final DeviceConstants.AddressType[] regTypes = new DeviceConstants
            .AddressType[]{
            DeviceConstants.AddressType.DDNS,
            DeviceConstants.AddressType.IP_DOMAIN,
            DeviceConstants.AddressType.UID,
            DeviceConstants.AddressType.IPSERVER
    };

    /**
     * 点击事件监听
     */
    public View.OnClickListener onClickListener;

    /**
     * 获取注册类型
     * @param regText
     * @return
     */
    public final DeviceConstants.AddressType findRegType(String regText) {
        // Matches the exact label text that applyRegType writes into regTypeText, so a label
        // written by selectRegType always maps back to the same type.
        for (DeviceConstants.AddressType type : regTypes) {
            if (type.getLabel().equals(regText)) {
                return type;
            }
        }
        // Any text that is not one of the four labels, including an empty box before selectRegType
        // has run, ends in this unchecked exception; fillDeviceFromForm does not catch it.
        throw new RuntimeException("注册类型不正确");
    }

    /**
     * 注册类型描述
     * @param type
     * @return
     */
    public final String describeRegType(DeviceConstants.AddressType type) {
        // IP_DOMAIN and UID fall through to the empty string; applyRegType uses the result as the
        // marker-row label, and that row is visible only for DDNS and IPSERVER.
        String result = "";
        switch (type) {
            case IPSERVER:
                result = getString(R.string.kDeviceIdentity);
                break;
            case DDNS:
                result = getString(R.string.kDeviceDomain);
                break;
        }
        return result;
    }

    // 供外部监听器访问页面状态与控件的方法

    public static void refreshByActionFor(LocalDeviceInfoActivity activity) {
        // The static wrappers below only forward to the instance or read its fields, so that
        // handler classes holding the activity can reach its private flow without their own
        // references to each view.
        activity.refreshByAction();
    }

    public static LinearLayout getRegTypeLayout(LocalDeviceInfoActivity activity) {
        return activity.regTypeLayout;
    }

    public static TextView getRegTypeText(LocalDeviceInfoActivity activity) {
        return activity.regTypeText;
    }

    public static ImageView getBackButton(LocalDeviceInfoActivity activity) {
        return activity.leftButton;
    }

    public static DeviceConstants.AddressType findRegTypeFor(LocalDeviceInfoActivity activity, String regText) {
        return activity.findRegType(regText);
    }

    public static void finishWithStatusFor(LocalDeviceInfoActivity activity, int result) {
        activity.finishWithStatus(result);
    }

    public static void hideKeyboardFor(LocalDeviceInfoActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    public static void showRegTypePopupFor(LocalDeviceInfoActivity activity, DeviceConstants.AddressType addressType) {
        activity.showRegTypePopup(addressType);
    }

    public static boolean isDefaultLogin(LocalDeviceInfoActivity activity, String username, String password) {
        return activity.isDefaultLogin(username, password);
    }

    /**
     * Stores the flag and returns the same value, so a caller can set it inside an expression;
     * setDeviceAction works the same way.
     */
    public static boolean setFromSadp(LocalDeviceInfoActivity activity, boolean isFromSadp) {
        activity.fromSadp = isFromSadp;
        return isFromSadp;
    }

    public static Button getStartLiveButton(LocalDeviceInfoActivity activity) {
        return activity.startLiveButton;
    }

    public static void setStep(LocalDeviceInfoActivity activity, int value) {
        activity.setStep(value);
    }

    public static void selectRegTypeFor(LocalDeviceInfoActivity activity, DeviceConstants.AddressType selectedType) {
        activity.selectRegType(selectedType);
    }

    public static int setDeviceAction(LocalDeviceInfoActivity activity, int action) {
        activity.deviceAction = action;
        return action;
    }

    /**
     * Despite its name this calls openMemoryChannels, which also starts the live-view page and
     * finishes this activity.
     */
    public static void saveChannelListFor(LocalDeviceInfoActivity activity) {
        activity.openMemoryChannels();
    }

    public static ClearEditText getPortEdit(LocalDeviceInfoActivity activity) {
        return activity.portEdit;
    }

    public static ImageView getHideSwitch(LocalDeviceInfoActivity activity) {
        return activity.hideSwitch;
    }

    /** 是否是从设备搜索界面跳转过来的 */
    public static boolean isFromSadp(LocalDeviceInfoActivity activity) {
        return activity.fromSadp;
    }

    public static void confirmExitFor(LocalDeviceInfoActivity activity) {
        activity.confirmExit();
    }

    public static LinearLayout getCheckInfoLayout(LocalDeviceInfoActivity activity) {
        return activity.checkInfoLayout;
    }

    public static TextView getCheckInfoText(LocalDeviceInfoActivity activity) {
        return activity.checkInfoText;
    }

    public static RelativeLayout getDdnsLayout(LocalDeviceInfoActivity activity) {
        return activity.ddnsLayout;
    }

    public static ImageView getDdnsTag(LocalDeviceInfoActivity activity) {
        return activity.ddnsTag;
    }

    public static ImageView getIpDomainTag(LocalDeviceInfoActivity activity) {
        return activity.ipDomainTag;
    }

    public static ImageView getIpServerTag(LocalDeviceInfoActivity activity) {
        return activity.ipServerTag;
    }

    public static ImageView getUidTag(LocalDeviceInfoActivity activity) {
        return activity.uidTag;
    }

    public static ClearEditText getDdnsMarkerEdit(LocalDeviceInfoActivity activity) {
        return activity.ddnsMarkerEdit;
    }

    public static RelativeLayout getIpDomainLayout(LocalDeviceInfoActivity activity) {
        return activity.ipDomainLayout;
    }

    /**
     * Returns rightButton, the title-bar icon that updateTitleIcon switches between the edit and
     * save drawables.
     */
    public static ImageView getTitleIcon(LocalDeviceInfoActivity activity) {
        return activity.rightButton;
    }

    public static ClearEditText getIpDomainAddressEdit(LocalDeviceInfoActivity activity) {
        return activity.ipDomainAddressEdit;
    }

    public static RelativeLayout getIpServerLayout(LocalDeviceInfoActivity activity) {
        return activity.ipServerLayout;
    }

    public static ClearEditText getDdnsAddressEdit(LocalDeviceInfoActivity activity) {
        return activity.ddnsAddressEdit;
    }

    public static RelativeLayout getUidLayout(LocalDeviceInfoActivity activity) {
        return activity.uidLayout;
    }

    public static PopupWindow getRegTypePopup(LocalDeviceInfoActivity activity) {
        return activity.regTypePopup;
    }

    public static Handler getHandler(LocalDeviceInfoActivity activity) {
        return activity.handler;
    }

    public static View getMaskView(LocalDeviceInfoActivity activity) {
        return activity.maskView;
    }

    public static void openMainFragmentFor(LocalDeviceInfoActivity activity) {
        activity.openMainFragment();
    }

    public static int getStep(LocalDeviceInfoActivity activity) {
        return activity.step;
    }

    /**
     * 当前设备
     */
    public static VpnProfile currentDevice;

    /**
     * Static, so every instance of this activity and every handler class share one device;
     * DeviceSaveTask and updateStartButton read it directly.
     */
    public static VpnProfile getCurrentDevice() {
        return currentDevice;
    }

    public static void setCurrentDevice(VpnProfile currentDevice) {
        LocalDeviceInfoActivity.currentDevice = currentDevice;
    }

    /**
     * 添加设备结果
     * @param result
     */
    public final void finishWithStatus(int result) {
        // The outcome travels only in the device_add_status extra, because the result code is
        // RESULT_OK in every case; DeviceSaveTask passes 0 for success and 1 for failure.
        Intent intent = new Intent();
        intent.putExtra("device_add_status", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 隐藏输入法软键盘
     * @param view
     */
    public final void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) LocalDeviceInfoActivity.this
                .getSystemService(INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the window token of an attached view; saveDevice passes
        // rightButton for this.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(
                    view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 将表单中的输入填入设备信息
     * @param newDevice
     */
    public final void fillDeviceFromForm(VpnProfile newDevice) {
        // A null target is ignored, so no field is read and findRegType cannot throw.
        if (newDevice == null) {
            return;
        }
        String newName = deviceNameEdit.getText().toString();
        // This can throw if regTypeText holds anything but a known label, so it runs before any
        // setter touches newDevice.
        DeviceConstants.AddressType newRegType = findRegType(regTypeText.getText().toString());
        // Only the address, base-domain and marker boxes are trimmed; the name, username and
        // password keep any spaces the user typed.
        String newAddress = ipDomainAddressEdit.getText().toString().trim();
        String newBaseServer = ddnsAddressEdit.getText().toString().trim();
        String newDeviceMarker = ddnsMarkerEdit.getText().toString().trim();
        // An empty port box leaves 0, which saveDevice then rejects for every type except UID.
        int newPort = 0;
        String newUsername;
        String newPassword;
        String portText = portEdit.getText().toString();
        if (!TextUtils.isEmpty(portText)) {
            // Integer.valueOf throws NumberFormatException for text that is not a valid int, for
            // example a value above 2147483647.
            newPort = Integer.valueOf(portText);
        }
        newUsername = usernameEdit.getText().toString();
        newPassword = passwordEdit.getText().toString();
        newDevice.setName(newName);
        newDevice.setAddressType(newRegType);
        newDevice.setServerAddress(newAddress);
        // The DDNS base-address box goes into resolveServerAddress and the marker box goes into
        // deviceMarker.
        // loadDeviceToForm reads them back in that same pairing.
        newDevice.setResolveServerAddress(newBaseServer);
        newDevice.setDeviceMarker(newDeviceMarker);
        newDevice.setPort(newPort);
        // The resolve server port is always this fixed value, whatever the form holds.
        newDevice.setResolveServerPort(7071);
        // The username is kept through setLoginUserName. loadDeviceToForm and DeviceSaveTask read
        // it back with getLoginUserName, so all three places must change together.
        newDevice.setLoginUserName(newUsername);
        newDevice.setPasswordText(newPassword);
        // Cleared here; saveDevice later puts the current device id into it when an existing
        // device is edited, so a value of 0 marks the profile as new.
        newDevice.setTimeMillis(0);
    }

    /**
     * 将新的设备设置信息存入旧的设备设置信息中
     * 仅设置了可编辑的元素，没有设置公共部分
     * @param newDevice 新的设备设置信息
     * @param oldDevice 旧的设备设置信息
     */
    public void copyDeviceSettings(VpnProfile newDevice, VpnProfile oldDevice) {
        // The name is compared before the copy overwrites it, because updateDevice needs to know
        // whether it changed; newDevice.getName() is never null here since fillDeviceFromForm
        // fills it from the text box.
        boolean isModifyName = false;
        if (!newDevice.getName().equals(oldDevice.getName())) {
            isModifyName = true;
        }
        // Only the fields the form can edit are copied; the id, login result, routes and other
        // state of oldDevice stay as they were.
        oldDevice.setName(newDevice.getName());
        oldDevice.setAddressType(newDevice.getAddressType());
        oldDevice.setServerAddress(newDevice.getServerAddress());
        oldDevice.setResolveServerAddress(newDevice.getResolveServerAddress());
        oldDevice.setDeviceMarker(newDevice.getDeviceMarker());
        oldDevice.setPort(newDevice.getPort());
        oldDevice.setResolveServerPort(newDevice.getResolveServerPort());
        oldDevice.setLoginUserName(newDevice.getLoginUserName());
        oldDevice.setPasswordText(newDevice.getPasswordText());
        // oldDevice is currentDevice itself, so the in-memory profile already holds the new values
        // when DeviceSaveTask later logs in with it.
        DeviceManagerImpl.getInstance().updateDevice(oldDevice, isModifyName);
    }

    /**
     * 设置页面中可编辑部分的可编辑状态
     * @param editable 是否可编辑
     * @param type 注册类型
     */
    public final void setFieldsEnabled(boolean editable, DeviceConstants.AddressType type) {
        // For UID devices the registration type, address, username and both location fields stay
        // locked even in edit mode; the name, base domain, marker, port and password follow only
        // the editable flag.
        boolean isUid = type.equals(DeviceConstants.AddressType.UID);
        deviceNameEdit.setEnabled(editable); //设备名称

        regTypeText.setEnabled(editable && !isUid); //注册方式

        ipDomainAddressEdit.setEnabled(editable && !isUid); //地址
        ddnsAddressEdit.setEnabled(editable); //基础域名
        ddnsMarkerEdit.setEnabled(editable); //服务器标识

        portEdit.setEnabled(editable); //端口号

        usernameEdit.setEnabled(editable && !isUid); //用户名
        passwordEdit.setEnabled(editable); //密码

        ovrcLocationEdit.setEnabled(editable && !isUid); //设备地理位置
        ovrcNameEdit.setEnabled(editable && !isUid); //设备名称

        //如果不是从配置页面跳转来的，显示注册方式后方的提示图片
        if (fromWifiConfig) {
            // A page opened from the Wi-Fi configuration never shows the arrow, because
            // bindListeners did not attach a click handler to the registration-type row in that
            // case.
            regTypeArrow.setVisibility(View.INVISIBLE);
        } else {
            regTypeArrow.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        }

        // This runs after bindViews, so GONE here replaces the INVISIBLE set there; the address
        // and port stay disabled even in edit mode because fillDemoDevice filled them from the
        // search result.
        if (fromSadp) {
            regTypeRow.setVisibility(View.GONE);
            channelCountRow.setVisibility(View.GONE);
            ipDomainAddressEdit.setEnabled(false);
            portEdit.setEnabled(false);
        } else {
            // Restores both rows for every other entry path, since an earlier call may have hidden
            // them.
            regTypeRow.setVisibility(View.VISIBLE);
            channelCountRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否使用默认的用户名和密码
     * @param username
     * @param password
     * @return
     */
    public final boolean isDefaultLogin(String username, String password) {
        // Compares against one fixed literal pair; a null username or password simply yields
        // false, because the literal's equals is called.
        String userName = "admin";
        String userPwd = "12345";
        if (userName.equals(username) && userPwd.equals(password)) {
            return true;
        }
        return false;
    }

    /**
     * 确定退出当前页
     */
    public final void confirmExit() {

        // Only the Wi-Fi-configuration and device-search paths ask before leaving; the normal path
        // opens the home page and drops any unsaved edits without a prompt.
        if (fromWifiConfig || fromSadp) {
            createExitDialog().show();
        } else {
            openMainFragment();
        }

    }

    /** 当前页面状态：0 查看，1 编辑 */
    public int step = 0;

    /**
     * 设置页面状态
     *
     * @param value
     */
    public final void setStep(int value) {
        // Only stores the step and hides the check-info layout; callers must then call
        // updateStartButton or refreshHeader themselves, or the buttons keep showing the old step.
        step = value;
        checkInfoLayout.setVisibility(View.GONE);
    }

    /** 是否是从本地设备配置页面过来的 */
    public boolean fromWifiConfig = false;

    /** 是否是从搜索设备跳转过来的 */
    public boolean fromSadp = false;

    /** 页面动作：0 添加，1 查看，2 编辑，3 保存 */
    public int deviceAction = 1;

    /**
     * 选择注册方式
     *
     * @param selectedType 注册方式
     */
    public void applyRegType(DeviceConstants.AddressType selectedType) {

        // There is no default branch, so a type outside the four cases leaves the rows as they
        // were but still gets its label written below.
        switch (selectedType) {
            case IPSERVER:
                showIpServerFields();
                break;
            case DDNS:
                showDdnsFields();
                break;
            case IP_DOMAIN:
                showIpDomainFields();
                break;
            case UID:
                showUidFields();
                break;
        }

        // The address label is reset to the same text for every type; only the marker label
        // varies, through describeRegType.
        addressLabel.setText(R.string.kAddress);
        ddnsMarkerLabel.setText(describeRegType(selectedType));

        // This label is the value findRegType reads back on save, so the form's type is whatever
        // was last written here.
        regTypeText.setText(selectedType.getLabel());

    }

    /**
     * 放弃保存设备信息对话框
     *
     * @return 放弃保存信息提示的Dialog
     */
    public final AlertDialog createExitDialog() {
        // Built but not shown; confirmExit calls show. The positive button uses
        // SaveConfirmClickListener and the negative one an EmptyClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.kPrompt);
        String title = getResources().getString(R.string.kCancleConfig);
        builder.setMessage(title);

        //确定按钮
        builder.setPositiveButton(R.string.kConfirm, new SaveConfirmClickListener(this));
        //取消按钮
        builder.setNegativeButton(R.string.kCancel, new EmptyClickListener(this));
        return builder.create();
    }

    /** Handler对象 */
    public Handler handler = new Handler();

    /**
     * 显示选择注册类型的弹出框
     * @param addressType 注册类型
     */
    public final void showRegTypePopup(DeviceConstants.AddressType addressType) {

        //将拥有select属性的复选框初始化为false
        ddnsTag.setSelected(false);
        // All four marks are cleared first, so after the switch exactly one is selected for any of
        // the four types.
        ipDomainTag.setSelected(false);
        ipServerTag.setSelected(false);
        uidTag.setSelected(false);

        switch (addressType) {
            case IP_DOMAIN:
                ipDomainTag.setSelected(true);
                break;
            case UID:
                uidTag.setSelected(true);
                break;
            case IPSERVER:
                ipServerTag.setSelected(true);
                break;
            case DDNS:
                ddnsTag.setSelected(true);
                break;
        }

        // Shown at the bottom of the window that holds regTypeText; ShowPopupTask is posted 200 ms
        // later on the shared handler, which onDestroy clears so the task cannot run after the
        // page is gone.
        regTypePopup.showAtLocation(regTypeText, Gravity.BOTTOM, 0, 0);
        handler.postDelayed(new ShowPopupTask(this), 200);

    }

    /**
     * 绑定View
     */
    public final void bindViews() {
        // Gives the back button focus, so that no text box takes it and opens the keyboard when
        // the page appears.
        leftButton.setBackgroundResource(R.drawable.back_selector);
        leftButton.setFocusable(true);
        leftButton.requestFocus();

        deviceNameEdit = findViewById(R.id.deviceedit_devicename_editview);

        // Each text box gets its own ByteLimitTextWatcher limit: 32 for the name, 128 for the
        // address and base domain, 64 for the marker, 32 for the username and 16 for the password.
        deviceNameEdit.addTextChangedListener(new
                ByteLimitTextWatcher(32, deviceNameEdit));

        regTypeRow = findViewById(R.id.deviceedit_deviceregtype_tablerow);

        regTypeLayout = findViewById(R.id.deviceedit_deviceregtype_layout);
        regTypeText = findViewById(R.id.deviceedit_deviceregtype_textview);
        regTypeArrow = findViewById(R.id.deviceedit_deviceregtype_arrow);

        // onCreate reads fromWifiConfig and fromSadp from the intent before calling this, which is
        // why the flags are already valid here.
        if (fromWifiConfig) {
            regTypeArrow.setVisibility(View.INVISIBLE);
        }

        ipDomainAddressRow = findViewById(R.id.deviceedit_ipdomain_address_row);

        addressLabel = findViewById(R.id.deviceedit_ipdomain_address_textview);
        ipDomainAddressEdit = findViewById(R.id.deviceedit_ipdomain_address_editview);
        ipDomainAddressEdit.addTextChangedListener(new
                ByteLimitTextWatcher(128, ipDomainAddressEdit));

        ddnsAddressRow = findViewById(R.id.deviceedit_ddns_address_row);
        ddnsAddressEdit = findViewById(R.id.deviceedit_ddns_address_editview);
        ddnsAddressEdit.addTextChangedListener(new
                ByteLimitTextWatcher(128, ddnsAddressEdit));

        ddnsMarkerRow = findViewById(R.id.deviceedit_ddns_marker_row);
        ddnsMarkerLabel = findViewById(R.id.deviceedit_ddns_marker_textview);
        ddnsMarkerEdit = findViewById(R.id.deviceedit_ddns_marker_editview);
        ddnsMarkerEdit.addTextChangedListener(new
                ByteLimitTextWatcher(64, ddnsMarkerEdit));

        portRow = findViewById(R.id.deviceedit_ipdomain_port_row);

        portEdit = findViewById(R.id.deviceedit_ipdomain_port_editview);

        usernameRow = findViewById(R.id.deviceedit_username_row);
        usernameEdit = findViewById(R.id.deviceedit_username_editview);
        // The login boxes start empty; fillDemoDevice or loadDeviceToForm fills them later, once
        // refreshByAction chooses the path.
        usernameEdit.setText("");

        usernameEdit.addTextChangedListener(new
                ByteLimitTextWatcher(32, usernameEdit));

        passwordRow = findViewById(R.id.deviceedit_password_row);
        passwordEdit = findViewById(R.id.deviceedit_password_editview);
        passwordEdit.setText("");

        passwordEdit.addTextChangedListener(new
                ByteLimitTextWatcher(16, passwordEdit));

        passwordLine = findViewById(R.id.deviceedit_password_line);

        channelCountRow = findViewById(R.id.deviceedit_channel_count_tablerow);
        channelCountEdit = findViewById(R.id.deviceedit_channel_count_editview);

        startLiveButton = findViewById(R.id.deviceedit_startlive_button);

        infoLayout = findViewById(R.id.info_layout);
        infoTextView1 = findViewById(R.id.info_textview1);
        infoTextView2 = findViewById(R.id.info_textview2);

        checkInfoLayout = findViewById(R.id.check_device_info_layout);
        checkInfoText = findViewById(R.id.check_device_textview);

        ovrcNameRow = findViewById(R.id.deviceedit_ovrc_device_name_row);
        ovrcNameEdit = findViewById(R.id.deviceedit_ovrc_device_name_editview);

        locationRow = findViewById(R.id.deviceedit_location_row);
        ovrcLocationEdit = findViewById(R.id.deviceedit_ovrc_location_editview);

        // Device-search pages hide the type and channel-count rows from the start;
        // setFieldsEnabled later changes them to GONE.
        if (fromSadp) {
            // sadp 跳转过来设备
            regTypeRow.setVisibility(View.INVISIBLE);
            channelCountRow.setVisibility(View.INVISIBLE);
            passwordLine.setVisibility(View.GONE);
        }

        hideSwitch = findViewById(R.id.device_hide_image);
        hideRow = findViewById(R.id.deviceedit_hide_row);

    }

    /**
     * 初始化各个点击事件监听器
     */
    public final void bindListeners() {
        // 每个点击对应的处理handler
        onClickListener = new LocalDeviceInfoClickListener(this);

        // One LocalDeviceInfoClickListener instance serves the back button, the title icon, the
        // registration-type row and the start button.
        leftButton.setOnClickListener(onClickListener);
        rightButton.setOnClickListener(onClickListener);
        // On the Wi-Fi-configuration and device-search paths the type row gets no handler, so the
        // popup can't be opened there even when refreshByAction marks the row clickable.
        if (!fromWifiConfig && !fromSadp) {// 从配置跳转过来的,sadp查看详细信息页面，不能修改注册方式
            regTypeLayout.setOnClickListener(onClickListener);
        }
        startLiveButton.setOnClickListener(onClickListener);

        // The port box and the hide switch get their own handlers, each built with this activity
        // so it can reach the page state.
        portEdit.addTextChangedListener(new PortTextWatcher(this));
        hideSwitch.setOnClickListener(new EnableSwitchListener(this));
    }

    /**
     * 设置需要展示的view
     */
    public final void showDdnsFields() {

        // DDNS and IPSERVER show the same rows: the marker, username and password. The base-domain
        // row is set to GONE by all four show methods.
        rightButton.setVisibility(View.VISIBLE);

        ddnsMarkerRow.setVisibility(View.VISIBLE);

        ddnsAddressRow.setVisibility(View.GONE);

        ipDomainAddressRow.setVisibility(View.GONE);
        portRow.setVisibility(View.GONE);

        usernameRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);

        ovrcNameRow.setVisibility(View.GONE);
        locationRow.setVisibility(View.GONE);

    }

    /**
     * 设置需要展示的view
     */
    public final void showIpDomainFields() {

        // Only IP_DOMAIN shows both the address and the port rows, which is why saveDevice
        // requires a non-zero port for every type but UID.
        rightButton.setVisibility(View.VISIBLE);

        ipDomainAddressRow.setVisibility(View.VISIBLE);
        portRow.setVisibility(View.VISIBLE);

        ddnsAddressRow.setVisibility(View.GONE);
        ddnsMarkerRow.setVisibility(View.GONE);

        usernameRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);

        ovrcNameRow.setVisibility(View.GONE);
        locationRow.setVisibility(View.GONE);

    }

    /**
     * 设置需要展示的view
     */
    public final void showIpServerFields() {
        rightButton.setVisibility(View.VISIBLE);

        ddnsAddressRow.setVisibility(View.GONE);
        ddnsMarkerRow.setVisibility(View.VISIBLE);

        ipDomainAddressRow.setVisibility(View.GONE);
        portRow.setVisibility(View.GONE);

        usernameRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);

        ovrcNameRow.setVisibility(View.GONE);
        locationRow.setVisibility(View.GONE);

    }

    /**
     * 设置需要展示的view
     */
    public final void showUidFields() {

        // UID shows the address row (which loadDeviceToForm fills with the MAC address) and the
        // two location rows, and hides the port and password.
        rightButton.setVisibility(View.VISIBLE);

        ipDomainAddressRow.setVisibility(View.VISIBLE);
        portRow.setVisibility(View.GONE);

        ddnsAddressRow.setVisibility(View.GONE);
        ddnsMarkerRow.setVisibility(View.GONE);

        usernameRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.GONE);

        ovrcNameRow.setVisibility(View.VISIBLE);
        locationRow.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转到主页
     */
    public final void openMainFragment() {
        // Opens RootActivity on the home fragment and finishes this page, so back navigation does
        // not return to the form.
        Intent intent = new Intent();
        intent.setClass(LocalDeviceInfoActivity.this, RootActivity.class);
        intent.putExtra("switch_to_fragment", BaseFragment.TYPE_HOME);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到实况浏览页面
     */
    public final void openLiveViewFragment() {
        // Like openMainFragment, but it targets the live-view fragment and sets
        // is_need_replay_liveview so RootActivity starts playback of the channels just stored.
        Intent intent = new Intent();
        intent.setClass(LocalDeviceInfoActivity.this, RootActivity.class);
        intent.putExtra("is_need_replay_liveview", true);
        intent.putExtra("switch_to_fragment", BaseFragment.TYPE_LIVE_VIEW);
        startActivity(intent);
        finish();
    }

    /**
     * 注册类型选项弹出框初始化
     */
    public final void initRegTypePopup() {
        View popContent = LayoutInflater.from(LocalDeviceInfoActivity.this).inflate(R.layout
                .localdevice_reg_type_layout, null);

        ddnsLayout = popContent.findViewById(R.id.reg_type_hiddns_layout);
        ddnsLine = popContent.findViewById(R.id.reg_type_hiddns_line);

        // DDNS, IPSERVER and UID, with the dividers beside them, are hidden, so IP_DOMAIN is the
        // only option the popup shows; the hidden options still get their click handlers below.
        ddnsLayout.setVisibility(View.GONE);
        ddnsLine.setVisibility(View.GONE);

        ipDomainLayout = popContent.findViewById(R.id.reg_type_ipdomain_layout);
        ipServerLayout = popContent.findViewById(R.id.reg_type_ipserver_layout);
        ipServerLayout.setVisibility(View.GONE);

        uidLayout = popContent.findViewById(R.id.reg_type_UID_layout);
        uidLayout.setVisibility(View.GONE);
        popContent.findViewById(R.id.reg_type_ipserver_line).setVisibility(View.GONE);

        ddnsTag = popContent.findViewById(R.id.reg_type_hiddns_tag);
        ipDomainTag = popContent.findViewById(R.id.reg_type_ipdomain_tag);
        ipServerTag = popContent.findViewById(R.id.reg_type_ipserver_tag);
        uidTag = popContent.findViewById(R.id.reg_UID_tag);

        cancelButton = popContent.findViewById(R.id.reg_type_cancel);
        ConnectModeClickListener listener = new ConnectModeClickListener(this);

        ddnsLayout.setOnClickListener(listener);
        ipDomainLayout.setOnClickListener(listener);
        ipServerLayout.setOnClickListener(listener);
        uidLayout.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);

        // The popup is as wide as the screen and as tall as its content, and the false argument
        // makes it non-focusable.
        regTypePopup = new PopupWindow(popContent, getResources().getDisplayMetrics()
                .widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        regTypePopup.setAnimationStyle(R.style.PopupAnimation);

        // 页面背景遮罩
        maskView = LayoutInflater.from(LocalDeviceInfoActivity.this).inflate(R.layout
                .empty_mask_layout, null);
        // The mask starts GONE on top of rootView; tapping it runs DismissDialogClickListener, and
        // the popup's dismiss listener runs PopupDismissListener.
        maskView.setVisibility(View.GONE);
        rootView.addView(maskView);
        maskView.setOnClickListener(new DismissDialogClickListener(this));

        regTypePopup.setOnDismissListener(new PopupDismissListener(this));

    }

    /**
     * 保存设备
     */
    public final void saveDevice() {
        // The keyboard is hidden first so the toasts and the wait dialog shown below are not
        // covered by it.
        hideKeyboard(rightButton);

        VpnProfile newDevice = new VpnProfile();
        fillDeviceFromForm(newDevice);
        //检查用户填写的表单信息是否正确
        if (newDevice.getAddressType() != DeviceConstants.AddressType.UID
                && newDevice.getPort() == 0) {
            // Example: IP_DOMAIN with an empty port box gives port 0, so the toast appears and
            // nothing is saved; UID skips this check.
            DialogUtils.showToast(this, getString(R.string.kErrorDevicePortNull));
            return;
        }
        boolean isAdd;
        // An id of 0 on currentDevice means it is not stored yet, so the task adds it; otherwise
        // the id goes into timeMillis so that canAdd can tell this device from the others.
        if (0 == getCurrentDevice().getId()) {
            isAdd = true;
        } else {
            isAdd = false;
            newDevice.setTimeMillis(getCurrentDevice().getId());
        }
        // When canAdd refuses, the toast text comes from ErrorMessageResolver's current error
        // code, and the form stays in edit mode.
        if (!DeviceManagerImpl.getInstance().canAdd(newDevice, isAdd)) {
            //设备连接模式是否合法
            DialogUtils.showToastRes(LocalDeviceInfoActivity.this,
                    ErrorMessageResolver.getInstance().getErrorCode());
            return;
        }
        // Cleared after validation passes, so a failed check leaves the page on its
        // Wi-Fi-configuration behaviour.
        if (fromWifiConfig) {
            fromWifiConfig = false;
        }
        // For UID devices only the name can be saved; an unchanged name returns without starting
        // the task, and the page stays exactly as it was.
        if (newDevice.getAddressType() == DeviceConstants.AddressType.UID) {
            if (newDevice.getName().equals(getCurrentDevice().getName())) {
                return;
            } else {
                getCurrentDevice().setName(newDevice.getName());
                getCurrentDevice().setNameEdited(true);
            }
        } else {
            // Every other type copies all editable fields into currentDevice and reports a name
            // change to DeviceManagerImpl before the login runs.
            copyDeviceSettings(newDevice, getCurrentDevice());
        }

        // The task gets currentDevice, not newDevice, so the add and login use the merged profile;
        // isAdd decides whether addDevice runs first.
        new DeviceSaveTask(LocalDeviceInfoActivity.this, getCurrentDevice(), isAdd)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 将当前设备的通道（最多32个）加入预览列表并跳转到实况浏览页面
     */
    public final void openMemoryChannels() {
        // The limit is checked after next(), so with 40 routes the loop keeps indices 0 to 31 and
        // stops on the 33rd without adding it.
        ArrayList<MemoryChannel> channels = new ArrayList<>();
        Iterator<LocalChannel> iterator = currentDevice.getPendingRoutes().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            BaseChannel channel = iterator.next();
            if (index == 32) {
                break;
            }
            // Each memory channel takes its slot number from index, 0 to 31 in iteration order,
            // along with the route's device id, channel type and channel number.
            channels.add(new MemoryChannel(0, channel.getDeviceId(), null, channel.getChannelType(),
                    channel.getChannelNo(), index));
            index++;
        }
        MemoryChannelManager.getInstance().setMemoryChannels(channels);
        openLiveViewFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK logs the device in again and saves it, then refreshes the
        // page. A missing activate_status counts as 0, which gives the success toast; any other
        // value gives the already-activated toast.
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            // A successful return with request code 1 saves and logs in again with needRegister
            // false; the toast below shows only when result data came back.
            new DeviceSaveTask(this, getCurrentDevice(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            //返回激活结果时，将激活状态提示信息告知用户
            if (data != null) {
                int activateStatus = data.getIntExtra("activate_status", 0);
                ToastUtil.createToast(LocalDeviceInfoActivity.this, activateStatus == 0 ?
                        R.string.kActivateSuccessful : R.string.kAlreadyActivate,
                        0).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before the window goes away, and every pending handler post,
        // including ShowPopupTask, is dropped.
        if (regTypePopup != null && regTypePopup.isShowing()) {
            regTypePopup.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.localdevice_info_activity);

        //获取跳转时传入的参数信息
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, the add action, and overrides the field's initial value of
            // 1.
            this.deviceAction = intent.getIntExtra("device_action_key", 0);

            this.fromWifiConfig = intent
                    .getBooleanExtra("from_wifi_config_key", false);

            this.fromSadp = intent.getBooleanExtra("from_sadp_key", false);
        }

        // The order matters: the flags must be set before bindViews and bindListeners read them,
        // and refreshByAction runs last because it uses every bound view and currentDevice.
        bindViews();

        bindListeners();

        initRegTypePopup();

        refreshByAction();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key-up and routed through confirmExit, so the Wi-Fi and
        // device-search paths always ask before leaving.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 填充新建设备的默认信息
     */
    public final void fillDemoDevice() {
        // Tries count()+1 candidate names built from CommonUtil.formatTwoDigits(i + 1); for
        // devices named with the numbers 1 and 3, i = 0 is taken and i = 1 (number 2) is the first
        // free name.
        boolean isNameRepeat = true;
        String deviceName = "";
        for (int i = 0; i < DeviceManagerImpl.getInstance().count() + 1; i++) {

            isNameRepeat = false;
            deviceName = "Demo " + CommonUtil.formatTwoDigits(i + 1);
            for (VpnProfile device : DeviceManagerImpl.getInstance().getDevices()) {
                if (deviceName.equals(device.getName())) {
                    isNameRepeat = true;
                    break;
                }
            }
            if (!isNameRepeat) {
                break;
            }
        }
        // 没有找到未使用的名称时名称留空
        if (isNameRepeat) {
            deviceName = "";
        }
        deviceNameEdit.setText(deviceName);
        //注册方式
        int regType = DeviceManager.getInstance().getLastRegMode();
        //填充表单
        ipDomainAddressEdit.setText("");
        ddnsAddressEdit.setText("");
        ddnsMarkerEdit.setText("");
        // The port box defaults to 8000 and the channel count to 0; the Wi-Fi and device-search
        // branches below replace the port.
        portEdit.setText(8000 + "");
        usernameEdit.setText("");
        passwordEdit.setText("");
        channelCountEdit.setText(0 + "");
        DeviceConstants.AddressType addressType;
        // Both special entry paths use the server address of currentDevice as the name and the
        // address, take its port, and force IP_DOMAIN; the normal path restores the last
        // registration mode from DeviceManager.
        if (fromWifiConfig) {
            deviceNameEdit.setText(getCurrentDevice().getServerAddress());
            ipDomainAddressEdit.setText(getCurrentDevice().getServerAddress());
            portEdit.setText(getCurrentDevice().getPort() + "");
            addressType = DeviceConstants.AddressType.IP_DOMAIN;
        } else if (fromSadp) {
            deviceNameEdit.setText(getCurrentDevice().getServerAddress() + "");
            ipDomainAddressEdit.setText(getCurrentDevice().getServerAddress());
            portEdit.setText(getCurrentDevice().getPort() + "");
            addressType = DeviceConstants.AddressType.IP_DOMAIN;
        } else {
            addressType = DeviceConstants.AddressType.fromCode(regType);
        }
        // Sets the visible rows and the type label, which saveDevice reads back through
        // findRegType.
        selectRegType(addressType);
    }

    /**
     * 根据页面动作刷新页面内容
     */
    public final void refreshByAction() {
        // The type comes from currentDevice, so in the add case setFieldsEnabled uses the stored
        // type rather than the one fillDemoDevice puts in the form.
        DeviceConstants.AddressType addressType = getCurrentDevice().getAddressType();
        // The start button and hide row start hidden; updateStartButton shows them again only in
        // the view step.
        startLiveButton.setVisibility(View.GONE);
        hideRow.setVisibility(View.GONE);
        // 注意变量取值0、1、2、3
        switch (deviceAction) {
            case 0:// 0 添加设备
                setStep(1);// 编辑状态
                fillDemoDevice();
                setFieldsEnabled(true, addressType);// 输入框可以直接编辑
                updateStartButton();
                regTypeLayout.setClickable(true);
                break;
            case 3:// 3 保存当前内容
                // Save returns early and skips refreshHeader; DeviceSaveTask later sets the action
                // to 1 and calls this method again, which redraws the header.
                saveDevice();
                return;
            case 1:// 1 查看设备
                setStep(0);// 查看状态
                // The form is filled before the fields are locked, so the values are in place when
                // the page becomes read-only.
                loadDeviceToForm();
                setFieldsEnabled(false, addressType);
                updateStartButton();
                regTypeLayout.setClickable(false);
                break;
            case 2:// 2 进入设备编辑状态
                setStep(1);// 编辑状态
                setFieldsEnabled(true, addressType);
                updateStartButton();
                // In edit mode a UID device keeps the type row unclickable, which matches
                // setFieldsEnabled disabling the type text for UID.
                if (!addressType.equals(DeviceConstants.AddressType.UID)) {
                    regTypeLayout.setClickable(true);
                } else {
                    regTypeLayout.setClickable(false);
                }
                break;
            // An unknown action leaves the form and header untouched.
            default:
                return;
        }
        refreshHeader();
    }

    /**
     * 更新界面标题栏右侧图标
     */
    public final void updateTitleIcon() {
        // Step 0 shows the edit icon and step 1 the save icon; any other value keeps whichever
        // icon was set last.
        switch (step) {
            case 0:
                rightButton.setBackgroundResource(R.drawable.device_edit_s);
                break;
            case 1:
                rightButton.setBackgroundResource(R.drawable.device_save_s);
                break;
        }
    }

    /**
     * 刷新页面标题栏内容
     */
    public final void updateTitle() {
        // Actions 1 and 3 share the device-info title; an unknown action keeps the previous title.
        switch (deviceAction) {// 注意变量取值0、1、2、3
            case 0:// 0 添加设备
                centerTitle.setText(R.string.kAddDevice);
                break;
            case 3:// 3 保存当前内容
                centerTitle.setText(R.string.kDeviceInfo);
                break;
            case 1:// 1 查看设备
                centerTitle.setText(R.string.kDeviceInfo);
                break;
            case 2:// 2 进入设备编辑状态
                centerTitle.setText(R.string.kEditDevice);
                break;
        }
    }

    /**
     * 刷新标题栏的标题和图标
     */
    public final void refreshHeader() {
        updateTitle();
        updateTitleIcon();
    }

    /**
     * Only view step shows the start button and hide row. Login result -1 shows live view with
     * no info. A value of 0 shows the activate button and the not-activated note. A value of 1
     * shows live view with the password-level warning. Other values keep the button's previous
     * text.
     */
    public final void updateStartButton() {
        switch (step) {
            case 0:
                startLiveButton.setVisibility(View.VISIBLE);
                hideRow.setVisibility(View.VISIBLE);
                // The login result is read from the static currentDevice, so it reflects the last
                // login attempt by DeviceSaveTask or elsewhere.
                switch (currentDevice.getLoginResult()) {
                    case -1:
                        startLiveButton.setText(R.string.kStartLiveView);
                        startLiveButton.setTextColor(getResources().getColor(R.color
                                .common_color_black));
                        infoLayout.setVisibility(View.GONE);
                        break;
                    case 0:
                        startLiveButton.setText(R.string.kActivate);
                        startLiveButton.setTextColor(getResources().getColor(R.color
                                .btn_selected_clolr));
                        infoLayout.setVisibility(View.VISIBLE);
                        infoTextView1.setVisibility(View.VISIBLE);
                        infoTextView1.setText(R.string.kNotActivate);
                        infoTextView2.setVisibility(View.GONE);
                        break;
                    case 1:
                        startLiveButton.setText(R.string.kStartLiveView);
                        startLiveButton.setTextColor(getResources().getColor(R.color
                                .common_color_black));
                        infoLayout.setVisibility(View.VISIBLE);
                        infoTextView1.setVisibility(View.VISIBLE);
                        infoTextView1.setText(getResources().getString(R.string.kPasswordLevel)
                                + ":");
                        infoTextView2.setVisibility(View.VISIBLE);
                        infoTextView2.setText(R.string.kDanger);
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Any step but 0 hides the button, the info layout and the hide row together.
                startLiveButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                hideRow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 在设备编辑页面中填充各种输入框的内容，填入currentDevice中存储的设备信息
     */
    public final void loadDeviceToForm() {
        // For UID devices the address box shows getMacAddress() and the username box shows
        // getCustomerName(). Other types use getServerAddress() and getLoginUserName(), which
        // mirrors what fillDeviceFromForm writes. The channel count shown is the size of the
        // login-state collection.
        VpnProfile newDevice = getCurrentDevice();

        String newName = newDevice.getName();

        DeviceConstants.AddressType regMode = newDevice.getAddressType();
        String address = "";
        String username = "";
        // The UID check chooses which getters fill the address and username boxes; the other boxes
        // use the same getters for every type.
        if (newDevice.getAddressType().equals(DeviceConstants.AddressType.UID)) {
            address = newDevice.getMacAddress();
            username = newDevice.getCustomerName();
        } else {
            address = newDevice.getServerAddress();
            username = newDevice.getLoginUserName();
        }

        String resolveServerAddress = newDevice.getResolveServerAddress();
        String deviceMarker = newDevice.getDeviceMarker();

        int port = newDevice.getPort();
        String passWord = newDevice.getPasswordText();
        // The channel-count box is display-only here and shows how many entries getPendingRoutes
        // holds.
        int channelCount = newDevice.getPendingRoutes().size();
        boolean deviceHidden = newDevice.isDeviceHidden();

        deviceNameEdit.setText(newName);
        ipDomainAddressEdit.setText(address);
        portEdit.setText(port + "");
        usernameEdit.setText(username);
        passwordEdit.setText(passWord);
        ddnsAddressEdit.setText(resolveServerAddress);
        ddnsMarkerEdit.setText(deviceMarker);
        channelCountEdit.setText(channelCount + "");
        ovrcNameEdit.setText(newDevice.getOvrcDeviceName());
        ovrcLocationEdit.setText(newDevice.getLocationName());
        // The switch image is the only sign of the hidden state on this page; EnableSwitchListener
        // handles taps on it.
        if (deviceHidden) {
            hideSwitch.setImageResource(R.drawable.switch_on_btn);
        } else {
            hideSwitch.setImageResource(R.drawable.switch_off_btn);
        }
        // Called last so the rows and the type label match the stored type after all the boxes are
        // filled.
        selectRegType(regMode);
    }

    /**
     * 保存设备相关的异步任务
     */
    class DeviceSaveTask extends AsyncTask<Void, Void, Boolean> {

        /** 上下文对象 */
        public Context context;
        /** 加载提示框 */
        public Dialog progressDialog;
        /** 当前的设备设置信息 */
        public VpnProfile device;
        /** 返回的错误码 */
        public int resultCode;
        /** 本区域是否校验失败 */
        public boolean areaCheckFailed;
        /** 是否需要先添加设备 */
        public boolean needRegister;

        /**
         * needRegister is true only for a new device (id 0) from saveDevice; the activity-result
         * path passes false and only logs in again.
         */
        public DeviceSaveTask(Context context, VpnProfile device, boolean needRegister) {
            this.context = context;
            this.device = device;
            this.needRegister = needRegister;
        }

        @Override
        public void onPreExecute() {
            // Created on the UI thread before the background work; both branches of onPostExecute
            // dismiss it.
            progressDialog = DialogUtils.createWaitDialog(context, false, false);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            boolean result;

            // The add happens only for a new device; a UID device gets port 0 first, matching the
            // form, which hides the port for UID.
            if (needRegister) {
                if (device.getAddressType() == DeviceConstants.AddressType.UID) {
                    device.setPort(0);
                }
                result = DeviceManagerImpl.getInstance().addDevice(device);

                if (!result) {
                    // A failed add returns before login, and resultCode keeps its initial 0, so
                    // onPostExecute shows the toast for code 0.
                    return false;
                }
            }

            // Success is decided by loginDevice alone. The result of
            // refreshChannelNamesInBackground (always true) is ignored.
            LocalDeviceBusiness.getInstance().logoutImmediately(device);

            // logoutImmediately always runs before loginDevice, so each save attempts a fresh
            // login with the values just copied into the device.
            result = LocalDeviceBusiness.getInstance().loginDevice(device);

            if (result) {
                LocalDeviceBusiness.getInstance().releaseLogin(device);
                LocalDeviceBusiness.getInstance().refreshChannelNamesInBackground(device);
            } else {
                // The error code is read only on failure. Only code 96 triggers the extra DDNS
                // status query that sets areaCheckFailed.
                resultCode = ErrorMessageResolver.getInstance().getErrorCode();
                // Only code 96 runs the extra status query through CloudAddressManager; its result
                // decides whether onPostExecute shows the check-info area.
                if (96 == resultCode) {
                    areaCheckFailed = CloudAddressManager.getInstance().queryDdnsDeviceStatus(device);
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // On the device-search path the activity finishes with status 0 on success, 1 otherwise.
            if (fromSadp) {
                // sadp过来添加设备，根据返回结果直接关闭对话框返回上一界面
                fromSadp = false;
                // On the device-search path the task closes the page right away, so the form is
                // never redrawn.
                progressDialog.dismiss();
                finishWithStatus(result ? 0 : 1);
                return;
            }

            // Any other path returns to the view step; refreshByAction then reloads the form from
            // the device and redraws the header and start button.
            progressDialog.dismiss();
            setStep(0);// 查看状态
            deviceAction = 1;//标记为1，显示当前设备信息

            refreshByAction();
            // After a successful login, the default-password warning appears only when the saved
            // username and password match isDefaultLogin's pair.
            if (result) {
                String name = device.getLoginUserName();
                String password = device.getPasswordText();
                if (isDefaultLogin(name, password)) {
                    DialogUtils.showToast(LocalDeviceInfoActivity.this, getString(R.string
                            .kDefaultPasswordWarning));
                }
            } else {
                // Code 250 opens the activation dialog, code 96 with a failed area check shows the
                // check-info area, and every other code shows its message as a toast.
                if (250 == resultCode) {
                    //提示激活设备
                    ActivateDeviceDialog.createActivateDialog(LocalDeviceInfoActivity.this).show();
                } else if (96 == resultCode
                        && areaCheckFailed) {
                    // This must run after refreshByAction, because setStep(0) inside it hides
                    // checkInfoLayout; UN_EXIST shows the layout but leaves its text unchanged.
                    checkInfoLayout.setVisibility(View.VISIBLE);
                    switch (device.getConnectMode()) {
                        case UN_EXIST:
                            break;
                        case NOT_IN_CURRENT_AREA:
                            checkInfoText.setText(R.string.kAreaNotCompare);
                            break;
                        default:
                            DialogUtils.showToastRes(context, resultCode);
                            break;
                    }
                    areaCheckFailed = false;
                } else {
                    DialogUtils.showToastRes(context, resultCode);
                }
            }
        }
    }

    /**
     * Only delegates to applyRegType; fillDemoDevice, loadDeviceToForm and the handler classes all
     * call this name.
     */
    public final void selectRegType(DeviceConstants.AddressType selectedType) {
        applyRegType(selectedType);
    }

    // 页面输入框
    /** 注册方式展示或选择框所在的TableRow */
    public TableRow regTypeRow;
    /** 注册方式展示或选择框所在的LinearLayout */
    public LinearLayout regTypeLayout;
    /** 注册方式展示框 */
    public TextView regTypeText;
    /** 注册方式弹出框 */
    public PopupWindow regTypePopup;
    /** DDNS布局 */
    public RelativeLayout ddnsLayout;
    /** IP域名布局 */
    public RelativeLayout ipDomainLayout;
    /** IP Server布局 */
    public RelativeLayout ipServerLayout;
    /** UID布局 */
    public RelativeLayout uidLayout;
    /** 注册方式提示箭头 */
    public ImageView regTypeArrow;
    /** DDNS下方的线 */
    public View ddnsLine;
    /** 注册方式中对勾 */
    public ImageView ddnsTag;
    /**
     * The check marks inside the popup; showRegTypePopup selects exactly one of the four before
     * the popup opens.
     */
    public ImageView ipDomainTag;
    public ImageView ipServerTag;
    public ImageView uidTag;
    /** 注册方式弹出框内取消按钮 */
    public Button cancelButton;
    /** 灰色遮罩layout */
    public View maskView;

    /** 激活状态及密码强度提示布局 */
    public LinearLayout infoLayout;

    /** 提示信息1 */
    public TextView infoTextView1;

    /** 提示信息2 */
    public TextView infoTextView2;

    /** 设备校验信息布局 */
    public LinearLayout checkInfoLayout;

    /**
     * Its text changes only for the NOT_IN_CURRENT_AREA case in DeviceSaveTask; setStep hides the
     * layout around it.
     */
    public TextView checkInfoText;

    /**
     * Rows whose visibility the four show methods switch according to the registration type.
     */
    public TableRow portRow;
    public TableRow usernameRow;
    public TableRow passwordRow;
    public TableRow ddnsMarkerRow;
    public TextView ddnsMarkerLabel;
    public TextView addressLabel;
    /**
     * fillDeviceFromForm reads these boxes, and loadDeviceToForm and fillDemoDevice write them.
     */
    public ClearEditText deviceNameEdit;
    public ClearEditText ipDomainAddressEdit;
    public ClearEditText ddnsAddressEdit;
    public ClearEditText ddnsMarkerEdit;
    public ClearEditText portEdit;
    public ClearEditText usernameEdit;
    public ClearEditText passwordEdit;
    public TableRow channelCountRow;
    /**
     * Filled with 0 for a new device or with the route count for a stored one; its row is hidden
     * on the device-search path.
     */
    public ClearEditText channelCountEdit;
    /** 开始预览或激活按钮 */
    public Button startLiveButton;

    /**
     * Visible only in the view step; loadDeviceToForm picks the switch image from isDeviceHidden.
     */
    public TableRow hideRow;
    public ImageView hideSwitch;
    public TableRow locationRow;
    public TableRow ovrcNameRow;
    public TableRow ipDomainAddressRow;
    public TableRow ddnsAddressRow;
    /**
     * Filled from getLocationName and getOvrcDeviceName; their rows are visible only in the UID
     * layout.
     */
    public ClearEditText ovrcLocationEdit;
    public ClearEditText ovrcNameEdit;
    /**
     * Hidden by bindViews on the device-search path.
     */
    public ImageView passwordLine;

}
