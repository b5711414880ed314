package com.app.client.ui.listener.config;

import com.lorbeZo.iVMS.ui.control.config.WiFiQRGenrateActivity;

/**
 * Re-checks whether the QR code can be generated after the Wi-Fi password changes.
 */
public class WiFiPasswordTextWatcher extends WiFiNameTextWatcher {

    public WiFiPasswordTextWatcher(WiFiQRGenrateActivity activity) {
        super(activity);
    }
}
