/*
 * Second step of the flow: collects the Wi-Fi name and password. On each resume the name is
 * pre-filled from the phone's current connection. saveAndContinue stores both in WiFiSessionCache,
 * where WiFiConfigActivity's ConnectRunnable later reads them, and opens WiFiPrepareActivity. Next
 * starts disabled and is exposed to the listener classes through getNextButton.
 */
package com.lorbeZo.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import app.wifi.setup.listeners.WiFiInfoCloseListener;
import app.wifi.setup.listeners.WiFiInfoNextListener;
import app.wifi.setup.listeners.WiFiInfoTextWatcher;
import app.wifi.setup.listeners.WiFiSessionCache;
import app.ui.widget.ToastUtil;
import app.util.AppLog;

import com.hikvision.wifi.configuration.BaseUtil;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class WiFiInfoActivity extends BaseActivity {
    public Button nextButton = null;
    public EditText ssidEditText = null;
    public EditText passwordEditText = null;

    public static Button getNextButton(WiFiInfoActivity wiFiInfoActivity) {
        return wiFiInfoActivity.nextButton;
    }

    public static void onNextClicked(WiFiInfoActivity wiFiInfoActivity) {
        wiFiInfoActivity.saveAndContinue();
    }

    public final void initViews() {
        this.nextButton = (Button)this.findViewById(R.id.next_button);
        this.nextButton.setEnabled(false);
        this.ssidEditText = (EditText)this.findViewById(R.id.wifi_name_edittext);
        this.passwordEditText = (EditText)this.findViewById(R.id.wifi_password_edittext);
    }

    public final void fillSsid(WifiInfo connectedWifiInfo) {
        // Logs the SSID from WifiInfo and from BaseUtil together with address and BSSID; only the
        // WifiInfo value is used.
        AppLog.logInfo("CustomLog", "CustomLog SSID: " + connectedWifiInfo.getSSID() + " addr: " +
                connectedWifiInfo.getIpAddress() + " BSSID: " + connectedWifiInfo.getBSSID() +
                " SSID 2: " + BaseUtil.getWifiSSID(this));
        // Android reports UTF-8 SSIDs in double quotes; every quote is removed, so "\"Home\""
        // becomes Home.
        String ssid = connectedWifiInfo.getSSID().replace("\"", "");
        this.ssidEditText.setText(ssid);
    }

    public final void initTitle() {
        this.rightButton.setVisibility(8);
        this.centerTitle.setText(R.string.kWiFiInfo);
    }

    public final void saveAndContinue() {
        String wifiName = this.ssidEditText.getText().toString();
        String wifiPassword = this.passwordEditText.getText().toString();
        // Only the name is required; an empty password is stored as is.
        if(TextUtils.isEmpty(wifiName)) {
            ToastUtil.showToast(this, R.string.kWiFiDisconnect, 0);
        } else {
            WiFiSessionCache.getInstance().setWifiSsid(wifiName);
            WiFiSessionCache.getInstance().setWifiPassword(wifiPassword);
            this.startActivity(new Intent(this, WiFiPrepareActivity.class));
        }

    }

    public final void bindListeners() {
        this.leftButton.setOnClickListener(new WiFiInfoCloseListener(this));
        this.ssidEditText.addTextChangedListener(new WiFiInfoTextWatcher(this));
        this.nextButton.setOnClickListener(new WiFiInfoNextListener(this));
    }

    public final void showDisconnected() {
        ToastUtil.showToast(this, R.string.kWiFiDisconnect, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.localdevice_wifi_wifiinfo_activity);
        if(!CustomApplication.getInstance().getLoginManager().isLoggedIn()) {
            this.finish();
        } else {
            this.initTitle();
            this.initViews();
            this.bindListeners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so that a name from an earlier connection does not remain when no
        // connection is found.
        this.ssidEditText.setText("");
        // "wifi" is the value of Context.WIFI_SERVICE.
        WifiManager wifiManager = (WifiManager)this.getApplicationContext().getSystemService("wifi");
        if(wifiManager.isWifiEnabled()) {
            WifiInfo connectedWifiInfo = wifiManager.getConnectionInfo();
            // The phone counts as connected only with a non-empty BSSID and a non-zero IP address;
            // Wi-Fi off or any failed check falls through to the disconnect toast.
            if(connectedWifiInfo != null && !TextUtils.isEmpty(connectedWifiInfo.getBSSID()) && connectedWifiInfo.getIpAddress() != 0) {
                this.fillSsid(connectedWifiInfo);
                return;
            }
        }

        this.showDisconnected();
    }
}
