package app.device.config;

import android.text.TextUtils;

import app.device.VpnProfile;
import app.device.model.DeviceConstants.AddressType;
import app.util.ByteUtil;
import app.wifi.setup.listeners.WiFiSessionCache;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;

/**
 * Reports the camera being set up over Wi-Fi once SADP finds it on the LAN with a usable address.
 */
public class WifiDeviceFindCallback implements DeviceFindCallBack {
    public final SadpWifiConfigurator configurator;

    public WifiDeviceFindCallback(SadpWifiConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void fDeviceFindCallBack(SADP_DEVICE_INFO info) {
        String serial = ByteUtil.bytesToString(info.szSerialNO);
        String address = ByteUtil.bytesToString(info.szIPv4Address);
        String wanted = WiFiSessionCache.getInstance().deviceSerial;
        if (TextUtils.isEmpty(wanted) || serial == null || !serial.endsWith(wanted) || TextUtils.isEmpty(address)) {
            return;
        }
        // A link-local, zero or broadcast address means the camera has no usable address yet.
        if (configurator.linkLocalPattern.matcher(address).matches() || configurator.zeroAddressPattern.matcher(address).matches()
                || configurator.broadcastPattern.matcher(address).matches()) {
            return;
        }
        VpnProfile device = new VpnProfile();
        device.setAddressType(AddressType.IP_DOMAIN);
        device.setServerAddress(address);
        device.setPort(info.dwPort);
        synchronized (configurator.lock) {
            if (configurator.callback != null) {
                configurator.callback.onDeviceFound(device);
            }
        }
    }
}
