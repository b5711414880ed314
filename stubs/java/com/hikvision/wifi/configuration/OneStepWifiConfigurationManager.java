// Stand-in for the vendor one-step WiFi set-up library, not the vendor library: it checks and holds the send request but puts nothing on the air.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.text.TextUtils;

public class OneStepWifiConfigurationManager {

    public static final int CONFIG_SENDING = 1;
    public static final int CONFIG_STARTED = 2;
    public static final int CONFIG_PARAM_ERROR = 3;

    private final Context context;
    private final String maskIpAddress;
    private final IBonjour bonjour = new NSDBonjour();
    private boolean sending = false;

    public OneStepWifiConfigurationManager(Context context, String maskIpAddress) {
        this.context = context;
        this.maskIpAddress = maskIpAddress;
    }

    public void setDeviceDiscoveryListener(DeviceDiscoveryListener listener) {
        bonjour.setDeviceDiscoveryListener(listener);
    }

    /** 1: already sending, 2: sending started, 3: bad parameters (SSID 1..32 bytes, key up to 64, positive counts, a target address). */
    public synchronized int startConfig(String ssid, String key, int frontCount, int waitMs) {
        if (sending) {
            return CONFIG_SENDING;
        }
        if (TextUtils.isEmpty(ssid) || ssid.getBytes().length > 32 || key == null || key.getBytes().length > 64
                || frontCount <= 0 || waitMs <= 0 || TextUtils.isEmpty(maskIpAddress)) {
            return CONFIG_PARAM_ERROR;
        }
        sending = true;
        return CONFIG_STARTED;
    }

    public synchronized void stopConfig() {
        sending = false;
    }

    public void startBonjour() {
        bonjour.startBonjour(context);
    }

    public void stopBonjour() {
        bonjour.stopBonjour();
    }
}
