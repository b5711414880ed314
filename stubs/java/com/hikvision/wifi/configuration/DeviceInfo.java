// Stand-in for the vendor one-step WiFi set-up library's discovered device record, not the vendor library.
package com.hikvision.wifi.configuration;

public class DeviceInfo {
}
