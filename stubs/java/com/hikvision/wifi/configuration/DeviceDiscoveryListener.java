// Stand-in for the vendor one-step WiFi set-up library's discovery listener, not the vendor library.
package com.hikvision.wifi.configuration;

public interface DeviceDiscoveryListener {
    void onDeviceFound(DeviceInfo info);

    void onDeviceLost(DeviceInfo info);
}
