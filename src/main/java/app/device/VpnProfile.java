/*
 * Holds one device connection profile on top of BaseRecord: addresses, ports, channel numbering,
 * alarm flags and display names, plus runtime state such as the login count, login result and
 * connection mode. loadFromDto and toDto copy the persisted fields to and from a DeviceSettings
 * DTO. Channels live in two lists guarded by routeLock: activeRoutes gets every LocalChannel added
 * through addRoute or addRoutes, and pendingRoutes only the enabled ones. Proxy endpoints sit in a
 * third list guarded by endpointLock, and isSameServer decides whether two profiles point at the
 * same device according to the address type.
 */
package app.device;

import android.text.TextUtils;
import app.channel.model.DeviceSettings;
import app.device.model.DeviceConstants.AddressType;
import app.device.model.DeviceConstants.DeviceStatus;
import app.device.stream.BaseChannel;
import app.device.stream.LocalChannel;
import app.playback.quality.QualitySelection;
import app.util.AppLog;
import java.util.ArrayList;
import java.util.Iterator;

public class VpnProfile extends BaseRecord {
    public String serverAddress = "";
    public int alarmReceiveFlag;
    public int port = 8000;
    public int analogChannelCount = 0;
    public int startChannel = 1;
    public int ipChannelCount = 0;
    public int startIpChannel = 33;
    public int domainId;
    public String resolveServerAddress = "";
    public int resolveServerPort = 7071;
    public String addedTime;
    public int startTalkChannel = -1;

    public int zeroChannelCount = 0;
    public int startZeroChannel = 1;
    public String deviceMarker = "";
    public int httpPort = -1;
    public int alarmOutputCount;
    public int loginUserId = -1;
    public int alarmPushFlag = 0;

    /**
     * Every added LocalChannel goes here; findRoute and findRouteByKey search only this list.
     */
    public final ArrayList<LocalChannel> activeRoutes = new ArrayList<LocalChannel>();
    /**
     * Subset of activeRoutes holding the channels that were enabled when added; getChannels and
     * getChannelCount read this list.
     */
    public final ArrayList<LocalChannel> pendingRoutes = new ArrayList<LocalChannel>();
    /**
     * Guards both route lists; every method in this class that reads or changes them holds it, so
     * the two stay consistent with each other.
     */
    public final Object routeLock = new Object();

    /**
     * Adjusted by resetLoginCount, incrementLoginCount and decrementLoginCount; none of them is
     * synchronized, so concurrent callers must coordinate themselves.
     */
    public int loginCount = 0;
    /**
     * Exposed through getProfileLock; no method in this class synchronizes on it.
     */
    public final Object profileLock = new Object();
    public final ArrayList<ProxyEndpoint> endpoints = new ArrayList<ProxyEndpoint>();
    /**
     * Guards endpoints in getEndpoints and setEndpoints.
     */
    public final Object endpointLock = new Object();
    public int loginResult = -1;
    public int regionId = 0;
    public int failCount = 0;           // not used
    public DeviceStatus connectMode = DeviceStatus.NORMAL;
    public final ConfigState configState = new ConfigState();
    public final QualitySelection stats = new QualitySelection();
    public long lastLoginTime = 0;
    /**
     * Starts as DDNS, so isSameServer compares deviceMarker until loadFromDto or setAddressType
     * picks another type.
     */
    public AddressType addressType = AddressType.DDNS;

    public String macAddress = "";
    public String customerName = "";
    public String locationName = "";
    public String ovrcDeviceName = "";

    public boolean nameEdited = false;
    public boolean deviceHidden = false;

    public int getIpChannelCount() {
        return this.ipChannelCount;
    }

    public int getStartIpChannel() {
        return this.startIpChannel;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public ConfigState getConfigState() {
        return this.configState;
    }

    public int getLoginCount() {
        return this.loginCount;
    }

    public Object getProfileLock() {
        return this.profileLock;
    }

    public int getAlarmPushFlag() {
        return this.alarmPushFlag;
    }

    public int getAlarmOutputCount() {
        return this.alarmOutputCount;
    }

    public ArrayList<ProxyEndpoint> getEndpoints() {
        // Returns the endpoints list object itself rather than a copy, so later setEndpoints calls
        // change what the caller holds.
        synchronized (this.endpointLock) {
            return this.endpoints;
        }
    }

    public String getOvrcDeviceName() {
        return this.ovrcDeviceName;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public int getPort() {
        return this.port;
    }

    public AddressType getAddressType() {
        return this.addressType;
    }

    public String getResolveServerAddress() {
        return this.resolveServerAddress;
    }

    public int getResolveServerPort() {
        return this.resolveServerPort;
    }

    public int getStartTalkChannel() {
        return this.startTalkChannel;
    }

    public int getLoginUserId() {
        return this.loginUserId;
    }

    public int getZeroChannelCount() {
        return this.zeroChannelCount;
    }

    public int getStartZeroChannel() {
        return this.startZeroChannel;
    }

    public boolean isDeviceHidden() {
        return this.deviceHidden;
    }

    public boolean isNameEdited() {
        return this.nameEdited;
    }

    // reset count of client login to 0
    public void resetLoginCount() {
        this.loginCount = 0;
    }

    // increase count of client login
    public void incrementLoginCount() {
        ++this.loginCount;
    }

    // decrease count of client login
    public void decrementLoginCount() {
        // At zero or below this logs a Throwable and returns without changing the count, so a
        // decrement never takes it under zero; an extra decrement shows up in the log instead.
        if(this.loginCount <= 0) {
            AppLog.logThrowable(new Throwable("mLoginCount 计算不正确"));
            return;
        }

        --this.loginCount;
    }

    //get route local channel by type and index
    public LocalChannel findRoute(int type, int index) {
        // Linear search of activeRoutes under routeLock; returns the first channel matching both
        // type and index, or null. Disabled channels are found too, since they are in
        // activeRoutes.
        synchronized (this.routeLock) {
            Iterator<LocalChannel> it = this.activeRoutes.iterator();
            while(it.hasNext()) {
                LocalChannel channel = it.next();
                if(type == channel.getType() && channel.getIndex() == index) {
                    return channel;
                }
            }
        }

        return null;
    }

    @Override
    public void setTimeMillis(long timeMillis) {
        super.setTimeMillis(timeMillis);
    }

    public void setConnectMode(DeviceStatus connectMode) {
        this.connectMode = connectMode;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    public void loadFromDto(DeviceSettings paramChannelDto){
        // Must stay the mirror of toDto. The DTO names do not match the profile fields; for
        // example, userName goes into serverAddress, password into resolveServerAddress and
        // authToken into deviceMarker.
        this.setServerAddress(paramChannelDto.getUserName());
        this.setAlarmReceiveFlag(paramChannelDto.getViewMode());
        this.setAnalogChannelCount(paramChannelDto.getAlarmInputNum());
        this.setStartChannel(paramChannelDto.getAlarmOutputNum());
        this.setResolveServerAddress(paramChannelDto.getPassword());
        this.setDeviceMarker(paramChannelDto.getAuthToken());
        this.setResolveServerPort(paramChannelDto.getWebPort());
        this.setSortIndex(paramChannelDto.getDeviceType());
        this.setDomainId(paramChannelDto.getChannelCount());
        this.setHttpPort(paramChannelDto.getServerPort());
        this.setTimeMillis(paramChannelDto.getDeviceId());
        this.setIpChannelCount(paramChannelDto.getLoginState());
        this.setStartIpChannel(paramChannelDto.getTimeout());
        this.setAlarmPushFlag(paramChannelDto.getChannelIndex());

        // title comes from the DTO's serialNumber, path from encryptKey and port from
        // channelStart, while serialNumber comes from deviceName and loginUserName from ipAddress.
        this.setTitle(paramChannelDto.getSerialNumber());
        this.setPath(paramChannelDto.getEncryptKey());
        this.setPort(paramChannelDto.getChannelStart());
        // The address type is stored as a code in the DTO's port member; toDto writes it back with
        // getCode.
        this.setAddressType(AddressType.fromCode(paramChannelDto.getPort()));
        this.setSerialNumber(paramChannelDto.getDeviceName());
        // Fields outside the DTO, such as macAddress, customerName, locationName, ovrcDeviceName,
        // loginUserId, connectMode and both route lists, keep their current values.
        this.setLoginUserName(paramChannelDto.getIpAddress());

        // zeroChannelCount comes from protocol, startZeroChannel from streamProtocol, deviceHidden
        // from isOnline and nameEdited from isLocked; toDto writes each back to the same DTO
        // member.
        this.setZeroChannelCount(paramChannelDto.getProtocol());
        this.setStartZeroChannel(paramChannelDto.getStreamProtocol());
        this.setDeviceHidden(paramChannelDto.isOnline());
        this.setNameEdited(paramChannelDto.isLocked());
        // addedTime is read from createTime, and toDto writes it back.
        this.setAddedTime(paramChannelDto.getCreateTime());
    }

    /**
     * Copies display and login fields from record into this profile; address, ports, address type
     * and routes are left unchanged.
     */
    public void copySettingsFrom(VpnProfile record) {
        if(this.equals(record)) { //if same object
            return;
        }

        // A source with an empty or null serverAddress copies nothing, not even the name fields.
        if(TextUtils.isEmpty(record.getServerAddress())) { //if server addr empty
            return;
        }

        // With nameEdited on, the current title is kept. MAC address, path, login user name and the
        // customer, location and OVRC device names are always copied.
        if(!this.isNameEdited()) {
            this.setTitle(record.getTitle());
        }
        this.setMacAddress(record.getMacAddress());
        this.setPath(record.getPath());
        this.setLoginUserName(record.getLoginUserName());
        this.setCustomerName(record.getCustomerName());
        this.setLocationName(record.getLocationName());
        this.setOvrcDeviceName(record.getOvrcDeviceName());
    }

    /**
     * Null or empty input returns before taking the lock. Every channel goes into activeRoutes,
     * and only those enabled at this moment also go into pendingRoutes, so countRoutes can exceed
     * countPendingRoutes. Duplicates are not checked; adding a channel twice lists it twice.
     */
    public void addRoutes(ArrayList<LocalChannel> routes) {
        if(routes == null || routes.isEmpty()) {
            return;
        }

        synchronized (this.routeLock) {
            Iterator<LocalChannel> it = routes.iterator();
            while(it.hasNext()) {
                LocalChannel channel = it.next();
                if(channel.isEnabled()) {
                    this.pendingRoutes.add(channel);
                }
            }

            this.activeRoutes.addAll(routes);
        }

    }

    /**
     * Accepts only LocalChannel instances; any other BaseChannel, or null, returns false and
     * changes nothing. Otherwise it files the channel exactly as addRoutes does and returns true.
     */
    public boolean addRoute(BaseChannel channel) {
        if(!(channel instanceof LocalChannel)) {
            return false;
        }

        synchronized (this.routeLock) {
            LocalChannel chan = (LocalChannel)channel;
            if(chan.isEnabled()) {
                this.pendingRoutes.add(chan);
            }
            this.activeRoutes.add(chan);
        }

        return true;
    }
    public boolean isSameServer(BaseRecord record) {
        // Any record that is not a VpnProfile, null included, never matches.
        if(!(record instanceof VpnProfile)) {
            return false;
        }

        VpnProfile profile = (VpnProfile)record;
        // Profiles with different address types never match. Within a type, IP_DOMAIN and UID
        // compare serverAddress and port, DDNS compares deviceMarker, and IPSERVER compares
        // resolveServerAddress and deviceMarker.
        if(profile.getAddressType() == this.addressType) {

            if(profile.getAddressType() == AddressType.IP_DOMAIN ||
                    profile.getAddressType() == AddressType.UID) {

                // For IP_DOMAIN and UID, a different port means a different server even at the
                // same address.
                if(this.serverAddress.equals(profile.getServerAddress()) &&
                        this.port == profile.getPort()) {
                    return true;
                }
            }
            else if(profile.getAddressType() == AddressType.DDNS) {
                // Example: two DDNS profiles with deviceMarker "abc" match even if their
                // serverAddress and port differ.
                if(this.deviceMarker.equals(profile.getDeviceMarker())) {
                    return true;
                }
            }
            else if(profile.getAddressType() == AddressType.IPSERVER) {
                // IPSERVER needs both the resolve server address and the device marker to match; a
                // shared resolve server alone is not enough.
                if(this.resolveServerAddress.equals(profile.getResolveServerAddress()) &&
                        this.deviceMarker.equals(profile.getDeviceMarker())) {
                    return true;
                }
            }
            else if(profile.getAddressType() == AddressType.UID &&
                    this.macAddress.equals(profile.getDeviceMarker())) {
                return true;
            }
        }

        return false;
    }

    //get route local channel by key
    public LocalChannel findRouteByKey(int key) {
        // Matches on index alone, so with channels of several types the first one in activeRoutes
        // with that index wins; findRoute also checks the type.
        synchronized (this.routeLock) {
            Iterator<LocalChannel> it = this.activeRoutes.iterator();
            while(it.hasNext()) {
                LocalChannel channel = it.next();
                if(channel.getIndex() == key) {
                    return channel;
                }
            }
        }

        return null;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setEndpoints(ArrayList<ProxyEndpoint> endpoints) {
        // The argument is copied into the existing list, which is cleared first, so passing the
        // very list getEndpoints returns would leave it empty.
        synchronized (this.endpointLock) {
            this.endpoints.clear();
            this.endpoints.addAll(endpoints);
        }
    }

    public void setDeviceHidden(boolean deviceHidden) {
        this.deviceHidden = deviceHidden;
    }

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    @Override
    public void setSerialNumber(String serialNumber) {
        super.setSerialNumber(serialNumber);
    }

    public void setNameEdited(boolean nameEdited) {
        this.nameEdited = nameEdited;
    }

    public void setAlarmReceiveFlag(int value){
        this.alarmReceiveFlag=value;
    }

    @Override
    public void setLoginUserName(String loginUserName) {
        super.setLoginUserName(loginUserName);
    }

    @Override
    public String getSerialNumber() {
        return super.getSerialNumber();
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String getLoginUserName() {
        return super.getLoginUserName();
    }

    public void setStartChannel(int startChannel) {
        this.startChannel = startChannel;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public void setDeviceMarker(String deviceMarker) {
        this.deviceMarker = deviceMarker;
    }

    public void clearRoutes() {
        // Empties both lists under one lock hold so no reader sees one cleared and the other not.
        synchronized (this.routeLock) {
            this.activeRoutes.clear();
            this.pendingRoutes.clear();
        }
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getLoginResult() {
        return this.loginResult;
    }

    public void setIpChannelCount(int ipChannelCount) {
        this.ipChannelCount = ipChannelCount;
    }

    public void setOvrcDeviceName(String ovrcDeviceName) {
        this.ovrcDeviceName = ovrcDeviceName;
    }

    public int getAlarmReceiveFlag() {
        return this.alarmReceiveFlag;
    }

    public void setStartIpChannel(int startIpChannel) {
        this.startIpChannel = startIpChannel;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public ArrayList<LocalChannel> getActiveRoutes() {
        synchronized (this.routeLock) {
            // Shallow clone under routeLock: the caller can iterate or change the copy freely, but
            // the LocalChannel objects are shared.
            return (ArrayList<LocalChannel>)this.activeRoutes.clone();
        }
    }

    public void setAlarmPushFlag(int alarmPushFlag) {
        this.alarmPushFlag = alarmPushFlag;
    }

    public void setResolveServerAddress(String resolveServerAddress) {
        this.resolveServerAddress = resolveServerAddress;
    }

    public int getAnalogChannelCount() {
        return this.analogChannelCount;
    }

    public void setAlarmOutputCount(int alarmOutputCount) {
        this.alarmOutputCount = alarmOutputCount;
    }

    public int getStartChannel() {
        return this.startChannel;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Counts all added channels, enabled or not; countPendingRoutes counts the enabled-at-add
     * subset.
     */
    public int countRoutes() {
        synchronized (this.routeLock) {
            return this.activeRoutes.size();
        }
    }

    public void setResolveServerPort(int resolveServerPort) {
        this.resolveServerPort = resolveServerPort;
    }

    public QualitySelection getStats() {
        return this.stats;
    }

    public void setStartTalkChannel(int startTalkChannel) {
        this.startTalkChannel = startTalkChannel;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public void setAnalogChannelCount(int i){
        this.analogChannelCount=i;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }

    public int getDomainId(){
        return this.domainId;
    }

    /**
     * Writes back every field loadFromDto reads, through the same DTO members; runtime state such
     * as the login count, routes and endpoints is not included.
     */
    public DeviceSettings toDto(){
        DeviceSettings  paramChannelDto = new DeviceSettings();

        paramChannelDto.setUserName(this.getServerAddress());
        paramChannelDto.setViewMode(this.getAlarmReceiveFlag());
        paramChannelDto.setAlarmInputNum(this.getAnalogChannelCount());
        paramChannelDto.setAlarmOutputNum(this.getStartChannel());
        paramChannelDto.setPassword(this.getResolveServerAddress());
        paramChannelDto.setAuthToken(this.getDeviceMarker());
        paramChannelDto.setWebPort(this.getResolveServerPort());
        paramChannelDto.setDeviceType(this.getSortIndex());
        paramChannelDto.setChannelCount(this.getDomainId());
        paramChannelDto.setServerPort(this.getHttpPort());
        paramChannelDto.setDeviceId(this.getTimeMillis());
        paramChannelDto.setLoginState(this.getIpChannelCount());
        paramChannelDto.setTimeout(this.getStartIpChannel());
        paramChannelDto.setChannelIndex(this.getAlarmPushFlag());

        paramChannelDto.setSerialNumber(this.getTitle());
        paramChannelDto.setEncryptKey(this.getPath());
        paramChannelDto.setChannelStart(this.getPort());
        // Stored as the address type's code, which loadFromDto turns back into a type through
        // AddressType.fromCode.
        paramChannelDto.setPort(this.getAddressType().getCode());
        paramChannelDto.setDeviceName(this.getSerialNumber());
        paramChannelDto.setIpAddress(this.getLoginUserName());

        paramChannelDto.setProtocol(this.getZeroChannelCount());
        paramChannelDto.setStreamProtocol(this.getStartZeroChannel());
        paramChannelDto.setOnline(this.isDeviceHidden());
        paramChannelDto.setLocked(this.isNameEdited());
        paramChannelDto.createTime = this.getAddedTime();
        return paramChannelDto;
    }

    public void setZeroChannelCount(int zeroChannelCount) {
        this.zeroChannelCount = zeroChannelCount;
    }

    public DeviceStatus getConnectMode() {
        return this.connectMode;
    }

    public void setStartZeroChannel(int startZeroChannel) {
        this.startZeroChannel = startZeroChannel;
    }

    public String getAddedTime() {
        return this.addedTime;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getDeviceMarker() {
        return this.deviceMarker;
    }

    /**
     * Counts only pendingRoutes, the channels enabled when added; getChannelCount reports this
     * number.
     */
    public int countPendingRoutes() {
        synchronized (this.routeLock) {
            return this.pendingRoutes.size();
        }
    }

    public ArrayList<LocalChannel> getPendingRoutes() {
        synchronized (this.routeLock) {
            return (ArrayList<LocalChannel>)this.pendingRoutes.clone();
        }
    }

    public int getHttpPort() {
        return this.httpPort;
    }

    // Names other code calls these fields by (see the field meanings in DeviceDao).
    public void setName(String name) { setTitle(name); }

    /**
     * setName and setDisplayName both replace the title; copySettingsFrom may later overwrite it
     * unless nameEdited is true.
     */
    public void setDisplayName(String name) { setTitle(name); }

    /**
     * getDbId and getDeviceId return timeMillis, the value loadFromDto takes from deviceId.
     */
    public long getDbId() { return getTimeMillis(); }

    public long getDeviceId() { return getTimeMillis(); }

    /**
     * getLoginId, getLoginHandle, getUserId and getRouteInfo all return loginUserId, which starts
     * at -1.
     */
    public int getLoginId() { return getLoginUserId(); }

    public int getLoginHandle() { return getLoginUserId(); }

    public int getUserId() { return getLoginUserId(); }

    public int getRouteInfo() { return getLoginUserId(); }

    /**
     * getLoginPassword, getPasswordText and both setters below read or write BaseRecord's path,
     * the same field getPath returns.
     */
    public String getLoginPassword() { return getPath(); }

    public String getPasswordText() { return getPath(); }

    public void setPasswordText(String password) { setPath(password); }

    public void setP2pPassword(String password) { setPath(password); }

    /**
     * setLoggedIn writes BaseRecord's enabled flag, which isEnabled then reports.
     */
    public void setLoggedIn(boolean loggedIn) { setEnabled(loggedIn); }

    /**
     * isHidden reads deviceHidden, which loadFromDto takes from the DTO's isOnline flag.
     */
    public boolean isHidden() { return isDeviceHidden(); }

    /**
     * getChannel searches activeRoutes, while getChannels and getChannelCount use pendingRoutes,
     * so a disabled channel can be found by getChannel yet be absent from getChannels.
     */
    public LocalChannel getChannel(int type, int index) { return findRoute(type, index); }

    public ArrayList<LocalChannel> getChannels() { return getPendingRoutes(); }

    public int getChannelCount() { return countPendingRoutes(); }

    /**
     * getAddress returns serverAddress, and getType returns sortIndex just as getDeviceType does.
     */
    public String getAddress() { return getServerAddress(); }

    public int getType() { return getSortIndex(); }

    public boolean conflictsWith(BaseRecord record) { return isSameServer(record); }

    public String getDeviceAddedTime() { return getAddedTime(); }

    /**
     * Holds one proxy endpoint's port, host, secure flag and enabled flag; the constructor sets
     * all four, and host and secure can be changed afterwards.
     */
    public static class ProxyEndpoint {
        public boolean enabled = false;
        public boolean secure = false;
        public String host = null;
        public int port = -1;

        public ProxyEndpoint(int port, boolean enabled, boolean secure, String host) {
            this.port = port;
            this.enabled = enabled;
            this.secure = secure;
            this.host = host;
        }

        public int getPort() {
            return this.port;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setSecure(boolean secure) {
            this.secure = secure;
        }

        public String getHost() {
            return this.host;
        }

        public boolean isSecure() {
            return this.secure;
        }
    }
}
