/*
 * Third step of the flow: a screen with only back and Next actions. onNextClicked opens
 * WiFiConfigActivity, which starts configuration from the values already held in WiFiSessionCache.
 */
package com.lorbeZo.iVMS.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import app.wifi.setup.listeners.WiFiPrepareCloseListener;
import app.wifi.setup.listeners.WiFiPrepareNextListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class WiFiPrepareActivity extends BaseActivity {
    public Button nextButton = null;

    public static void onNextClicked(WiFiPrepareActivity wiFiPrepareActivity) {
        wiFiPrepareActivity.openConfigActivity();
    }

    public final void initViews() {
        this.nextButton = (Button)this.findViewById(R.id.next_button);
    }

    public final void initTitle() {
        this.centerTitle.setText(R.string.kPrepare);
        this.rightButton.setVisibility(8);
    }

    public final void openConfigActivity() {
        // No extras are passed; WiFiConfigActivity gets the SSID and password from
        // WiFiSessionCache.
        Intent intent = new Intent(this, WiFiConfigActivity.class);
        this.startActivity(intent);
    }

    public final void bindListeners() {
        this.leftButton.setOnClickListener(new WiFiPrepareCloseListener(this));
        this.nextButton.setOnClickListener(new WiFiPrepareNextListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.localdevice_wifi_prepare_activity);
        // As on the other steps, a logged-out user finishes the screen before any setup.
        if(!CustomApplication.getInstance().getLoginManager().isLoggedIn()) {
            this.finish();
        } else {
            this.initTitle();
            this.initViews();
            this.bindListeners();
        }
    }
}
