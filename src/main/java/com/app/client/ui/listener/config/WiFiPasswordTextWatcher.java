package com.app.client.ui.listener.config;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

/**
 * Re-checks whether the QR code can be generated after the Wi-Fi password changes.
 */
public class WiFiPasswordTextWatcher implements TextWatcher {
    public final WiFiQRGenrateActivity activity;

    public WiFiPasswordTextWatcher(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        WiFiQRGenrateActivity.callUpdateGenerateButton(activity);
    }
}
