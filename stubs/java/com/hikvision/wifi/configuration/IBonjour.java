// Stand-in for the vendor one-step WiFi set-up library's service discovery interface, not the vendor library.
package com.hikvision.wifi.configuration;

import android.content.Context;

public interface IBonjour {
    void setDeviceDiscoveryListener(DeviceDiscoveryListener listener);

    void setServiceType(String serviceType);

    void startBonjour(Context context);

    void stopBonjour();
}
