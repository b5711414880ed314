/*
 * Runs local-network device search through the Sadp singleton. startSearch registers the
 * DeviceFindListener built in the constructor and sets the auto-request interval. Each found
 * device is parsed into DeviceSettings, routed by event code to add, update or cancel a
 * MediaCacheManager task, and reported to the ConnectionListener. stopSearch halts the search and
 * clears the cache. modifyNetworkParams writes network fields back using the same field mapping
 * that parseDevice fills, and any library failure stores the last error code in
 * ErrorMessageResolver.
 */
package c.b.a.c.discovery;

import app.api.SessionControl;
import app.device.DeviceSettings;
import app.media.cache.MediaCacheManager;
import app.util.AppLog;
import app.util.ByteUtil;
import app.error.ErrorMessageResolver;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SADP_DEV_NET_PARAM;
import com.hikvision.sadp.Sadp;

/**
 * SADP 局域网设备搜索
 * */

public class SadpManager implements SessionControl {

    public ConnectionListener listener;
    public static SadpManager instance;
    public DeviceFindCallBack callback;

    /**
     * The callback is built once here and passed to SADP_Start_V30 on every startSearch, so all search
     * results come back into this instance.
     */
    public SadpManager() {
        this.callback = new DeviceFindListener(this);
    }

    public static SessionControl getInstance() {
        if (null == instance) {
            instance = new SadpManager();
        }
        return instance;
    }

    /**
     * Returns the smaller array length so that arraycopy never runs past either array; arrays of
     * 16 and 20 bytes give 16.
     */
    public final int minLength(byte[] first, byte[] second) {
        int length = first.length < second.length ? first.length : second.length;
        return length;
    }

    public final DeviceSettings parseDevice(SADP_DEVICE_INFO deviceInfo) {

        // copyUntilNull cuts the first six fields at their terminator. The software version and
        // IPv6 fields below are converted whole, including any trailing zero bytes.
        byte[] szSerialNO = ByteUtil.copyUntilNull(deviceInfo.szSerialNO);
        byte[] szIPv4Address = ByteUtil.copyUntilNull(deviceInfo.szIPv4Address);
        byte[] szIPv4Gateway = ByteUtil.copyUntilNull(deviceInfo.szIPv4Gateway);
        byte[] szIPv4SubnetMask = ByteUtil.copyUntilNull(deviceInfo.szIPv4SubnetMask);
        byte[] szMAC = ByteUtil.copyUntilNull(deviceInfo.szMAC);
        byte[] szDevDesc = ByteUtil.copyUntilNull(deviceInfo.szDevDesc);
        // setSsl receives true exactly when the raw byActivated byte is 0.
        boolean byActivated = (deviceInfo.byActivated == 0);
        byte[] szDeviceSoftwareVersion = deviceInfo.szDeviceSoftwareVersion;

        byte[] szIPv6Address = deviceInfo.szIPv6Address;
        byte[] szIPv6Gateway = deviceInfo.szIPv6Gateway;
        byte byIPv6MaskLen = deviceInfo.byIPv6MaskLen;
        byte byDhcpEnabled = deviceInfo.byDhcpEnabled;
        short wHttpPort = deviceInfo.wHttpPort;
        int dwPort = deviceInfo.dwPort;

        DeviceSettings deviceSettings = new DeviceSettings();
        // Fields are stored through setters by position, not by name. The serial number goes to
        // host, IPv4 address to deviceId, port to connectTimeout, mask to alias, gateway to
        // serialNumber, MAC to url, software version to password, IPv6 mask length to port, DHCP
        // flag to channel, HTTP port to streamType and description to username.
        // modifyNetworkParams reads the same getters back.
        deviceSettings.setHost(bytesToString(szSerialNO));
        deviceSettings.setDeviceId(bytesToString(szIPv4Address));
        deviceSettings.setConnectTimeout(dwPort);
        deviceSettings.setAlias(bytesToString(szIPv4SubnetMask));
        deviceSettings.setSerialNumber(bytesToString(szIPv4Gateway));
        deviceSettings.setUrl(bytesToString(szMAC));
        deviceSettings.setSsl(byActivated);
        deviceSettings.setPassword(bytesToString(szDeviceSoftwareVersion));
        deviceSettings.setAddress(bytesToString(szIPv6Address));
        deviceSettings.setToken(bytesToString(szIPv6Gateway));
        deviceSettings.setPort(byIPv6MaskLen);
        deviceSettings.setChannel(byDhcpEnabled);
        deviceSettings.setStreamType(wHttpPort);
        deviceSettings.setUsername(bytesToString(szDevDesc));

        return deviceSettings;
    }

    public final String bytesToString(byte[] bytes) {
        // A null array becomes an empty string; otherwise the bytes decode with the platform
        // default charset.
        return (bytes == null) ? "" : new String(bytes);
    }

    public final void notifyListener() {
        // Without a registered ConnectionListener the change goes unreported. Call
        // setConnectionListener before startSearch to hear about devices.
        if (listener != null) {
            listener.onDevicesChanged();
        }
    }

    // 1: 新增, 2: 更新, 3: 下线, 4: 重启
    public final void handleDeviceAction(int eventType, DeviceSettings deviceInfo) {
        // Event codes other than 1 to 4 change nothing in the cache, though the listener is still
        // notified by the caller.
        switch (eventType) {
            case 1:
                AppLog.logInfo("SADPBusiness", "sadp add");
                MediaCacheManager.getInstance().addTask(deviceInfo);
                break;
            case 3:
                AppLog.logInfo("SADPBusiness", "sadp dec");
                MediaCacheManager.getInstance().cancelTask(deviceInfo);
                break;
            case 2:
                AppLog.logInfo("SADPBusiness", "sadp update");
                MediaCacheManager.getInstance().updateTask(deviceInfo);
                break;
            case 4:
                AppLog.logInfo("SADPBusiness", "sadp restart");
                // A restart first checks whether the task exists. If it does it is refreshed with
                // updateTask; otherwise it is added, so a restart of an unseen device still
                // registers it.
                boolean isKnownDevice = MediaCacheManager.getInstance().hasTask(deviceInfo);
                if (isKnownDevice) {
                    MediaCacheManager.getInstance().updateTask(deviceInfo);
                } else {
                    MediaCacheManager.getInstance().addTask(deviceInfo);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setConnectionListener(ConnectionListener onConnectionListener) {
        this.listener = onConnectionListener;
    }

    @Override
    public boolean stopSearch() {
        boolean isOk = Sadp.getInstance().SADP_Stop();
        if (!isOk) {
            ErrorMessageResolver.getInstance().setRemoteErrorCode(Sadp.getInstance().SADP_GetLastError());
            return false;
        }

        // The cached tasks are cleared only after a successful stop; on failure they remain and
        // the error code is stored.
        MediaCacheManager.getInstance().clear();
        return true;
    }

    @Override
    public boolean startSearch(int interval) {
        boolean isOk = Sadp.getInstance().SADP_Start_V30(callback);
        if (!isOk) {
            ErrorMessageResolver.getInstance().setRemoteErrorCode(Sadp.getInstance().SADP_GetLastError());
            return false;
        }
        // The interval is applied only after the search started; on failure the method returns
        // before touching it.
        Sadp.getInstance().SADP_SetAutoRequestInterval(interval);
        return true;
    }

    @Override
    public boolean modifyNetworkParams(String password, DeviceSettings deviceInfo) {
        SADP_DEV_NET_PARAM devNetParam = new SADP_DEV_NET_PARAM();

        // getDeviceId carries the IPv4 address, getAlias the mask and getSerialNumber the gateway,
        // as parseDevice stored them. Each copy is cut to the shorter length, so a 20-byte text
        // into a 16-byte array copies 16 bytes.
        int minLength = minLength(devNetParam.szIPv4Address, deviceInfo.getDeviceId().getBytes());
        System.arraycopy(deviceInfo.getDeviceId().getBytes(), 0, devNetParam.szIPv4Address, 0, minLength);

        int minLength2 = minLength(devNetParam.szIPv4SubnetMask, deviceInfo.getAlias().getBytes());
        System.arraycopy(deviceInfo.getAlias().getBytes(), 0, devNetParam.szIPv4SubnetMask, 0, minLength2);

        int minLength3 = minLength(devNetParam.szIPv4Gateway, deviceInfo.getSerialNumber().getBytes());
        System.arraycopy(deviceInfo.getSerialNumber().getBytes(), 0, devNetParam.szIPv4Gateway, 0, minLength3);

        // The IPv6 address and gateway are always sent as "::", whatever the device reported.
        System.arraycopy("::".getBytes(), 0, devNetParam.szIPv6Address, 0, "::".getBytes().length);
        System.arraycopy("::".getBytes(), 0, devNetParam.szIPv6Gateway, 0, "::".getBytes().length);

        // The short casts keep the low 16 bits. A port of 40000 becomes -25536, which has the same
        // bit pattern.
        devNetParam.wPort = (short) deviceInfo.getConnectTimeout();
        devNetParam.wHttpPort = (short) deviceInfo.getStreamType();
        devNetParam.byDhcpEnabled = (byte) deviceInfo.getChannel();

        // getUrl carries the MAC text stored by parseDevice. Only a return of 1 counts as success;
        // any other value stores the last error and returns false.
        int ret = Sadp.getInstance().SADP_ModifyDeviceNetParam(deviceInfo.getUrl(), password, devNetParam);
        if (ret == 1) {
            return true;
        }

        ErrorMessageResolver.getInstance().setRemoteErrorCode(Sadp.getInstance().SADP_GetLastError());
        return false;
    }
}
