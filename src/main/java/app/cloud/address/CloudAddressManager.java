/*
 * Looks up cloud addresses for remote devices through HCNetSDK's NET_DVR_GetAddrInfoByServer. A
 * country value selects region DDNS and alarm servers from a central DDNS host. The region DDNS
 * server then resolves a DDNS device's IP and command port, reports its status, or names a push
 * server, while IP-server devices are resolved through their own profile address. The region and
 * push addresses are cached in the instance fields, and the region pair is also written to
 * SystemConfig. Every lookup that fills a query from ddnsServer needs loadRegionServers to have
 * succeeded first. Failures return false or null and leave an error code in ErrorMessageResolver.
 */
package app.cloud.address;

import android.text.TextUtils;

import app.api.PlaybackSettings;
import app.device.VpnProfile;
import app.device.model.ApiConstants;
import app.device.model.DeviceConstants;
import app.error.ErrorMessageResolver;
import app.settings.SystemConfig;
import app.util.AppLog;
import app.util.ByteUtil;
import app.util.NetworkUtil;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CHECK_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_COUNTRYID_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_DDNS_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_IPSERVER_RET;
import com.hikvision.netsdk.NET_DVR_QUERY_SERVERTYPE_COND;
import com.hikvision.netsdk.NET_DVR_QUERY_SERVERTYPE_RET;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.io.UnsupportedEncodingException;

/**
 * Serves as the PlaybackSettings implementation, so its getters and setters expose the cached
 * addresses and the country stored in SystemConfig.
 */
public class CloudAddressManager implements PlaybackSettings {

    /**
     * Filled by getInstance on its first call, so reading this field directly before then gives
     * null.
     */
    public static CloudAddressManager instance;
    public String ddnsServer;       //区域DDNS服务器地址
    public String alarmServer;       //区域告警服务器地址
    /**
     * loadPushServer sets this field and pushPort together, while setPushServer changes only the
     * address.
     */
    public String pushServer;
    public int    pushPort;

    /**
     * All four start unset, and TextUtils.isEmpty treats null as empty, so the first lookup that
     * needs them fetches them.
     */
    public CloudAddressManager(){
        ddnsServer = null;
        alarmServer = null;
        pushServer = null;
        pushPort = 0;
    }

    /**
     * Lazily creates the single shared instance, which is kept in the static field instance.
     */
    public static synchronized CloudAddressManager getInstance() {
        if (instance == null) {
            instance = new CloudAddressManager();
        }
        return instance;
    }

    /**
     * Returns the shorter length, so a copy never overruns either array; for a 64-byte field and a
     * 10-byte source this gives 10. A null array throws.
     */
    public final int minLength(byte[] array1, byte[] array2){
        return (array1.length < array2.length) ? array1.length : array2.length;
    }

    /**
     * Each string is cut to the length of its target field, so a source as long as the field or
     * longer leaves no trailing zero byte. The same GB2312 bytes of the device marker go into both
     * the nickname and the serial fields.
     */
    public final void fillDdnsCond(NET_DVR_QUERY_DDNS_COND queryCond, VpnProfile vpnProfile){
        // The client version is the app name followed directly by the version name, turned into
        // bytes in the platform default charset, as ddnsServer is below.
        String clientVersion = CustomApplication.getInstance().getLoginManager().getAppName() + CustomApplication.getInstance().getLoginManager().getVersionName();
        // ddnsServer must be non-null here, which resolveDdnsAddress and queryDdnsDeviceStatus
        // ensure by calling loadRegionServers first.
        int size = minLength(queryCond.szResolveSvrAddr, ddnsServer.getBytes());
        System.arraycopy(ddnsServer.getBytes(), 0, queryCond.szResolveSvrAddr, 0, size);
        int size1 = minLength(queryCond.szClientVersion, clientVersion.getBytes());
        System.arraycopy(clientVersion.getBytes(), 0, queryCond.szClientVersion, 0, size1);
        byte [] name = encodeGb2312(vpnProfile.getDeviceMarker());
        int size2 = minLength(queryCond.szDevNickName, name);
        System.arraycopy(name, 0, queryCond.szDevNickName, 0, size2);
        int size3 = minLength(queryCond.szDevSerial, name);
        System.arraycopy(name, 0, queryCond.szDevSerial, 0, size3);
    }

    /**
     * Unlike fillDdnsCond, it uses the profile's own resolve server address instead of the region
     * DDNS server, and it sends no client version.
     */
    public final void fillIpServerCond(NET_DVR_QUERY_IPSERVER_COND queryCond, VpnProfile vpnProfile){
        int size = minLength(queryCond.szResolveSvrAddr, vpnProfile.getResolveServerAddress().getBytes());
        System.arraycopy(vpnProfile.getResolveServerAddress().getBytes(), 0, queryCond.szResolveSvrAddr, 0, size);
        // The resolve port is taken from the profile's resolve server port.
        queryCond.wResolveSvrPort = vpnProfile.getResolveServerPort();

        byte [] name = encodeGb2312(vpnProfile.getDeviceMarker());
        int size2 = minLength(queryCond.szDevNickName, name);
        System.arraycopy(name, 0, queryCond.szDevNickName, 0, size2);
        int size3 = minLength(queryCond.szDevSerial, name);
        System.arraycopy(name, 0, queryCond.szDevSerial, 0, size3);
    }

    /**
     * Addresses the server-type query to the cached region DDNS server, not the central host, so
     * ddnsServer must already be non-null.
     */
    public final void fillServerTypeCond(NET_DVR_QUERY_SERVERTYPE_COND queryCond){
        String clientVersion = CustomApplication.getInstance().getLoginManager().getAppName() + CustomApplication.getInstance().getLoginManager().getVersionName();
        int size = minLength(queryCond.szSvrAddr, ddnsServer.getBytes());
        System.arraycopy(ddnsServer.getBytes(), 0, queryCond.szSvrAddr, 0, size);
        queryCond.wSvrType = 6 ;
        int size1 = minLength(queryCond.szClientVersion, clientVersion.getBytes());
        System.arraycopy(clientVersion.getBytes(), 0, queryCond.szClientVersion, 0, size1);
    }

    @Override
    public int getPushPort() {
        // Zero until a push server lookup in loadPushServer succeeds.
        return pushPort;
    }

    @Override
    public void setCountryValue(int countryValue) {
        // Writes only SystemConfig; the cached ddnsServer and alarmServer stay as they are, so
        // loadRegionServers keeps returning the old region while both are still set.
        SystemConfig.getInstance().setCountryValue(countryValue);
    }

    @Override
    public void setAlarmServer(String address) {
        // Keeps the field and the stored SystemConfig copy equal; ddnsServer is not touched.
        alarmServer = address;
        SystemConfig.getInstance().setRegionAlarmAddr(alarmServer);
    }

    /**
     * The network check runs before the argument check, so with no network code 5600 is set even
     * for a negative country.
     */
    @Override
    public synchronized boolean fetchCountryServers(int country, Credentials servers) {
        if (!checkNetwork()) return false;
        // Error 5606 marks a negative country or a missing target.
        if(country < 0 || servers == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        // The region addresses go into the given servers only; the cached fields and
        // SystemConfig stay unchanged.
        NET_DVR_QUERY_COUNTRYID_RET result = queryCountryServers(country);
        if(result == null) return false;
        // The reply's fixed-size byte fields are decoded in the default charset and cut at the
        // first zero byte.
        servers.regionDdnsServer = trimNullTerminator(new String(result.szResolveSvrAddr));
        servers.regionAlarmServer = trimNullTerminator(new String(result.szAlarmSvrAddr));
        return true;
    }

    /**
     * The checks run in a fixed order, so a profile with the wrong address type gets 5607 even
     * when the network is down or no country is stored.
     */
    @Override
    public synchronized boolean resolveDdnsAddress(VpnProfile vpnProfile) {

        if (!checkDeviceType(vpnProfile)) return false;

        if (!checkNetwork()) return false;

        if (!loadRegionServers()) return false;

        // loadRegionServers must succeed before this point, since fillDdnsCond reads ddnsServer and
        // would fail on null.
        NET_DVR_QUERY_DDNS_COND queryCond = new NET_DVR_QUERY_DDNS_COND();

        NET_DVR_QUERY_DDNS_RET result = new NET_DVR_QUERY_DDNS_RET();

        fillDdnsCond(queryCond, vpnProfile);

        // On failure the SDK's last error becomes the current error code and the profile is left
        // unchanged.
        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(2, queryCond, result)) {
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        // The bytes that ByteUtil.copyUntilNull takes from szDevIP are decoded as ASCII to form
        // the address string.
        byte[] ip = ByteUtil.copyUntilNull(result.szDevIP);
        String ipString = null;
        try {
            ipString = new String(ip, 0, ip.length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            ErrorMessageResolver.getInstance().setErrorCode(5608);
            e.printStackTrace();
            return false;
        }
        int port = result.wCmdPort;

        // The profile is only updated once both the IP and the port have been read, so an earlier
        // failure never leaves it half changed.
        vpnProfile.setServerAddress(ipString);
        vpnProfile.setPort(port);

        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE DDNS设备  ip: " + vpnProfile.getServerAddress() + " port: " + vpnProfile.getPort());
        return true;
    }

    public final NET_DVR_QUERY_COUNTRYID_RET queryCountryServers(int country){

        // The central host is fixed by ApiConstants.DEFAULT_DDNS and does not depend on any cached
        // region address.
        final String centerServerAddr = ApiConstants.DEFAULT_DDNS.getHost();

        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + "countryValue: "  + country + "  centerServerAddr: " + centerServerAddr);

        String clientVersion = CustomApplication.getInstance().getLoginManager().getAppName() + CustomApplication.getInstance().getLoginManager().getVersionName();

        NET_DVR_QUERY_COUNTRYID_COND queryCond = new NET_DVR_QUERY_COUNTRYID_COND();

        NET_DVR_QUERY_COUNTRYID_RET result = new NET_DVR_QUERY_COUNTRYID_RET();

        int size = minLength(queryCond.szSvrAddr, centerServerAddr.getBytes());
        System.arraycopy(centerServerAddr.getBytes(), 0, queryCond.szSvrAddr, 0, size);
        // The country goes into a 16-bit field, so for example 86 stays 86 after the cast.
        queryCond.wCountryID = (short) country;
        int size1 = minLength(queryCond.szClientVersion, clientVersion.getBytes());
        System.arraycopy(clientVersion.getBytes(), 0, queryCond.szClientVersion, 0, size1);
        // Returns null on failure, with the error code already set, so callers only need the null
        // check.
        if(!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(0, queryCond, result)){
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return null;
        }
        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE countryValue: " + country
                + "  中心DDNS: " + centerServerAddr + " 区域DDNS地址: " + trimNullTerminator(new String(result.szResolveSvrAddr)) + " 区域Alarm地址: " + trimNullTerminator(new String(result.szAlarmSvrAddr)));
        return result;
    }

    @Override
    public String getPushServer() {
        return pushServer;
    }

    @Override
    public void setPushServer(String address){
        pushServer = address;
    }

    /**
     * Runs the same checks and fills the same DDNS query as resolveDdnsAddress, but the reply is a
     * status record and the profile's address and port are not changed.
     */
    @Override
    public synchronized boolean queryDdnsDeviceStatus(VpnProfile vpnProfile) {

        if (!checkDeviceType(vpnProfile)) return false;

        if (!checkNetwork()) return false;

        if (!loadRegionServers()) return false;

        NET_DVR_QUERY_DDNS_COND queryCond = new NET_DVR_QUERY_DDNS_COND();

        NET_DVR_CHECK_DDNS_RET result = new NET_DVR_CHECK_DDNS_RET();

        fillDdnsCond(queryCond, vpnProfile);

        if (!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(4, queryCond, result)) {
            AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 检测设备失败， 错误码： " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 设备区域： " + result.wRegionID + "  设备状态: " + result.byDevStatus);
        // Starting from NORMAL means any status byte outside 0 to 3, such as 7, also leaves the
        // profile marked NORMAL.
        DeviceConstants.DeviceStatus status = DeviceConstants.DeviceStatus.NORMAL;
        switch (result.byDevStatus){
            case 0: {
                status = DeviceConstants.DeviceStatus.NORMAL;
                break;
            }
            case 1: {
                status = DeviceConstants.DeviceStatus.UN_EXIST;
                break;
            }
            case 2: {
                status = DeviceConstants.DeviceStatus.OFFLINE;
                break;
            }
            case 3: {
                status = DeviceConstants.DeviceStatus.NOT_IN_CURRENT_AREA;
                break;
            }
        }
        vpnProfile.setConnectMode(status);
        // The region ID from the reply is stored in the profile.
        vpnProfile.setRegionId(result.wRegionID);

        return true;
    }

    @Override
    public String getAlarmServer() {
        return alarmServer;
    }

    @Override
    public void setDdnsServer(String address) {
        // Keeps the field and the stored SystemConfig copy equal; alarmServer is not touched.
        ddnsServer = address;
        SystemConfig.getInstance().setRegionDdnsAddr(ddnsServer);
    }

    /**
     * Accepts only IP-server profiles and skips the region lookup, since the server to ask comes
     * from the profile itself.
     */
    @Override
    public boolean resolveIpServerAddress(VpnProfile vpnProfile) {

        if(vpnProfile.getAddressType() != DeviceConstants.AddressType.IPSERVER){
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }

        if (!checkNetwork()) return false;

        NET_DVR_QUERY_IPSERVER_COND queryCond = new NET_DVR_QUERY_IPSERVER_COND();

        NET_DVR_QUERY_IPSERVER_RET result = new NET_DVR_QUERY_IPSERVER_RET();

        fillIpServerCond(queryCond, vpnProfile);

        // The second query type is tried only when the first fails, both writing into the same
        // result; if both fail, the error code comes from the second attempt.
        if (!(HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(6, queryCond, result) || HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(7, queryCond, result))) {
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        byte[] ip = ByteUtil.copyUntilNull(result.szDevIP);
        String ipString = null;
        try {
            ipString = new String(ip, 0, ip.length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            ErrorMessageResolver.getInstance().setErrorCode(5608);
            e.printStackTrace();
            return false;
        }
        int port = result.wCmdPort;

        // As in resolveDdnsAddress, the profile is updated only after the IP and port have both
        // been read.
        vpnProfile.setServerAddress(ipString);
        vpnProfile.setPort(port);

        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE IPServer设备  ip: " + vpnProfile.getServerAddress() + " port: " + vpnProfile.getPort());

        return true;
    }

    @Override
    public String getDdnsServer() {
        return ddnsServer;
    }

    /**
     * Sets code 5607 for any profile whose address type is not DDNS, which is what the DDNS lookup
     * and status methods require.
     */
    public final boolean checkDeviceType(VpnProfile vpnProfile){
        if(vpnProfile.getAddressType() != DeviceConstants.AddressType.DDNS){
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }
        return true;
    }

    /**
     * Falls back to the platform default charset if GB2312 is not available, so the device marker
     * is always turned into some byte array; a null string throws.
     */
    public final byte[] encodeGb2312(String src) {
        byte[] name;
        try {
            name = src.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            name = src.getBytes();
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Keeps the text before the first zero character: "abc\0\0" gives "abc", a string without one
     * comes back whole, and one that starts with it gives "".
     */
    public final String trimNullTerminator(String string){
        /*去掉'\0'*/
        return string.split("\0",2)[0];
    }

    /**
     * Sets code 5600 when no connection is reported, so each public lookup fails before it builds
     * any SDK query.
     */
    public final boolean checkNetwork(){
        if(!NetworkUtil.isNetworkConnected()){
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean loadPushServer() {
        // A known push server ends the call early, so pushPort keeps whatever value it had.
        if(!TextUtils.isEmpty(pushServer)) return true;

        if (!checkNetwork()) return false;

        // loadRegionServers is only called when ddnsServer is empty, because fillServerTypeCond below needs
        // ddnsServer to be non-null.
        if(TextUtils.isEmpty(ddnsServer) && !loadRegionServers()) return false;

        NET_DVR_QUERY_SERVERTYPE_COND queryCond = new NET_DVR_QUERY_SERVERTYPE_COND();

        NET_DVR_QUERY_SERVERTYPE_RET result = new NET_DVR_QUERY_SERVERTYPE_RET();

        fillServerTypeCond(queryCond);

        // The region DDNS server filled into the query answers this lookup, and its reply names
        // the push server and port.
        if(!HCNetSDK.getInstance().NET_DVR_GetAddrInfoByServer(1, queryCond, result)){
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        // The address and port are cached together here, and the next call returns early because
        // pushServer is no longer empty.
        pushServer = trimNullTerminator(new String(result.szSvrAddr));
        pushPort = result.wSvrPort;
        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 区域推送服务器地址： " + pushServer + " 区域推送服务器端口： " + pushPort);
        return true;
    }

    @Override
    public synchronized boolean loadRegionServers() {

        // Both addresses must be cached to skip the lookup; if only one is set, both are fetched
        // again and overwritten.
        if(!TextUtils.isEmpty(ddnsServer) && !TextUtils.isEmpty(alarmServer)){
            AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 区域DDNS服务器: " + ddnsServer + " 区域报警服务器: " + alarmServer);
            return true;
        }

        if(!checkNetwork()) return false;

        if(!isCountrySelected()){
            // Region lookup needs a stored country; without one the region servers stay unknown.
            ErrorMessageResolver.getInstance().setErrorCode(5401);
            return false;
        }

        // isCountrySelected has already checked that the stored country is above zero.
        NET_DVR_QUERY_COUNTRYID_RET result = queryCountryServers(SystemConfig.getInstance().getCountryValue());

        if(result == null) return false;

        ddnsServer = trimNullTerminator(new String(result.szResolveSvrAddr));
        alarmServer = trimNullTerminator(new String(result.szAlarmSvrAddr));

        // Stored so that SystemConfig holds the same region addresses as the cached fields.
        SystemConfig.getInstance().setRegionDdnsAddr(ddnsServer);
        SystemConfig.getInstance().setRegionAlarmAddr(alarmServer);

        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE 区域DDNS服务器: " + ddnsServer + " 区域报警服务器: " + alarmServer);

        return true;
    }

    @Override
    public int getCountryValue() {
        // Reads SystemConfig on every call instead of keeping a copy here, so setCountryValue
        // takes effect at once.
        return SystemConfig.getInstance().getCountryValue();
    }

    @Override
    public boolean isCountrySelected() {
        // A stored value of zero counts as no country, although fetchCountryServers still accepts
        // zero as an argument.
        return SystemConfig.getInstance().getCountryValue() > 0;
    }
}
