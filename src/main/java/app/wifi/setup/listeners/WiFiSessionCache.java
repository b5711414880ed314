/*
 * Process-wide holder for a device serial and a Wi-Fi SSID and password. Each starts null and
 * keeps its last set value until it is overwritten.
 */
package app.wifi.setup.listeners;

public class WiFiSessionCache {
    public static WiFiSessionCache instance = null;
    public String deviceSerial = null;
    public String wifiSsid = null;
    public String wifiPassword = null;

    /**
     * Synchronized, so concurrent first calls create only one instance; the setters and getters
     * are not synchronized.
     */
    public static synchronized WiFiSessionCache getInstance() {
        if (instance == null) {
            instance = new WiFiSessionCache();
        }
        return instance;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String password) {
        this.wifiPassword = password;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String ssid) {
        this.wifiSsid = ssid;
    }
}
