/*
 * First step of the Wi-Fi add flow: takes a device serial, typed or scanned. When the serial
 * passes isValidSerialNumber, it is stored in WiFiSessionCache and WiFiInfoActivity opens. The
 * listener classes get this activity and reach it through the static helpers, with getNextButton
 * exposing the Next button.
 */
package com.lorbeZo.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.device.config.SadpWifiConfigurator;
import app.wifi.setup.listeners.WiFiDeviceSerialCloseListener;
import app.wifi.setup.listeners.WiFiDeviceSerialNextListener;
import app.wifi.setup.listeners.WiFiDeviceSerialSubmitListener;
import app.wifi.setup.listeners.WiFiDeviceSerialTextWatcher;
import app.wifi.setup.listeners.WiFiSessionCache;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.devices.CaptureActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class WiFiDeviceSerialActivity extends BaseActivity {
    public EditText serialEditText = null;
    public Button nextButton = null;
    public String serialNumber = null;
    public Button gotoScanButton = null;

    /**
     * onSubmitClicked runs submitSerial and onScanClicked runs openScanner, the two actions the
     * listener classes can trigger.
     */
    public static Button getNextButton(WiFiDeviceSerialActivity wiFiDeviceSerialActivity) {
        return wiFiDeviceSerialActivity.nextButton;
    }

    public static void onSubmitClicked(WiFiDeviceSerialActivity wiFiDeviceSerialActivity) {
        wiFiDeviceSerialActivity.submitSerial();
    }

    public static void onScanClicked(WiFiDeviceSerialActivity wiFiDeviceSerialActivity) {
        wiFiDeviceSerialActivity.openScanner();
    }

    public final void initViews() {
        this.serialEditText = (EditText)this.findViewById(R.id.device_serail_edittext);
        this.nextButton = (Button)this.findViewById(R.id.next_button);
        // Next starts disabled; this class does not enable it itself.
        this.nextButton.setEnabled(false);
        this.gotoScanButton = (Button)this.findViewById(R.id.goto_scan_button);
    }

    public final void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The extra tells CaptureActivity which kind of code is expected; request code 1 is not
        // checked in onActivityResult.
        intent.putExtra("scan_device_qrcode_type", "local_device");
        this.startActivityForResult(intent, 1);
    }

    public final void openWifiInfo() {
        Intent intent = new Intent(this, WiFiInfoActivity.class);
        this.startActivity(intent);
    }

    public final void initTitle() {
        this.centerTitle.setText(R.string.kSerialNumber);
        this.rightButton.setVisibility(8);
    }

    public final void submitSerial() {
        this.serialNumber = this.serialEditText.getText().toString();
        // The serial is accepted only when isValidSerialNumber returns true for it. Otherwise a
        // toast is shown and nothing is stored or opened.
        if(!SadpWifiConfigurator.getInstance().isValidSerialNumber(this.serialNumber)) {
            ToastUtil.showToast(this, R.string.kSerialNoInvalid, 0);
        } else {
            // Only a serial that passed validation is cached for later steps.
            WiFiSessionCache.getInstance().setDeviceSerial(this.serialNumber);
            this.openWifiInfo();
        }

    }

    public final void bindListeners() {
        this.leftButton.setOnClickListener(new WiFiDeviceSerialCloseListener(this));
        this.serialEditText.addTextChangedListener(new WiFiDeviceSerialTextWatcher(this));
        this.nextButton.setOnClickListener(new WiFiDeviceSerialNextListener(this));
        this.gotoScanButton.setOnClickListener(new WiFiDeviceSerialSubmitListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored: any non-null result fills the field with its
        // "two_dimension_code_key" extra, which also fires the attached TextWatcher.
        if(data != null) {
            this.serialEditText.setText(data.getStringExtra("two_dimension_code_key"));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.localdevice_wifi_deviceserial_activity);
        // A logged-out user is sent away before any views or listeners are set up.
        if(!CustomApplication.getInstance().getLoginManager().isLoggedIn()) {
            this.finish();
        } else {
            this.initTitle();
            this.initViews();
            this.bindListeners();
        }
    }
}
