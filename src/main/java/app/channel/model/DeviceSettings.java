/*
 * Mutable record of one device's connection and login settings, its channel and alarm counts, and
 * state flags. Every setter stores its argument unchanged and every getter returns the public
 * field, so values are only as valid as what callers assign. createTime is the one field with a
 * getter but no setter.
 */
package app.channel.model;

public class DeviceSettings {

	/**
	 * No setter checks ranges or nulls; setPort(-5) or setPassword(null) are stored exactly as
	 * given.
	 */
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setChannelStart(int channelStart) {
		this.channelStart = channelStart;
	}

	public void setAlarmInputNum(int alarmInputNum) {
		this.alarmInputNum = alarmInputNum;
	}

	public void setAlarmOutputNum(int alarmOutputNum) {
		this.alarmOutputNum = alarmOutputNum;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public void setStreamProtocol(int streamProtocol) {
		this.streamProtocol = streamProtocol;
	}

	/**
	 * password, authToken and encryptKey are held as ordinary String fields and returned unchanged
	 * by their getters.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setWebPort(int webPort) {
		this.webPort = webPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public long getDeviceId() {
		return this.deviceId;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public String getDeviceName() {
		return this.deviceName;
	}

	public int getDeviceType() {
		return this.deviceType;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public int getPort() {
		return this.port;
	}

	public String getUserName() {
		return this.userName;
	}

	public int getChannelStart() {
		return this.channelStart;
	}

	public int getAlarmInputNum() {
		return this.alarmInputNum;
	}

	public int getAlarmOutputNum() {
		return this.alarmOutputNum;
	}

	public int getLoginState() {
		return this.loginState;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public int getProtocol() {
		return this.protocol;
	}

	public int getStreamProtocol() {
		return this.streamProtocol;
	}

	public String getPassword() {
		return this.password;
	}

	public String getAuthToken() {
		return this.authToken;
	}

	public int getWebPort() {
		return this.webPort;
	}

	public int getServerPort() {
		return this.serverPort;
	}

	public int getChannelIndex() {
		return this.channelIndex;
	}

	public String getEncryptKey() {
		return this.encryptKey;
	}

	public boolean isOnline() {
		return this.online;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public int getViewMode() {
		return this.viewMode;
	}

	public int getChannelCount() {
		return this.channelCount;
	}

	/**
	 * Returns the string set at construction; with no setter, only direct field assignment changes
	 * it.
	 */
	public String getCreateTime() {
		return this.createTime;
	}

	/**
	 * Defaults: most ids, counts and flags start at 0 or false, while deviceType, port,
	 * channelStart and serverPort start at -1, so for those four a fresh object differs from one
	 * assigned 0.
	 */
	public long deviceId = 0;
	public String serialNumber = "";
	public String deviceName = "";
	public int deviceType = -1;
	public String ipAddress = "";
	public int port = -1;
	public String userName = "";
	public int channelStart = -1;
	public int alarmInputNum = 0;
	/**
	 * alarmOutputNum starts at 1 while alarmInputNum starts at 0, so the two counts are not
	 * symmetric on a new instance.
	 */
	public int alarmOutputNum = 1;
	public int loginState = 0;
	public int timeout = 33;
	public int protocol = 0;
	public int streamProtocol = 1;
	public String password = "";
	public String authToken = "";
	public int webPort = 80;

	public int serverPort = -1;
	public int channelIndex = 0;

	/**
	 * encryptKey starts as null, unlike the other strings that start empty, so callers must
	 * null-check it.
	 */
	public String encryptKey = null;
	public boolean online = false;
	public boolean locked = false;
	/**
	 * Captured once when the object is created, as the current epoch milliseconds written in
	 * decimal.
	 */
	public String createTime = String.valueOf(System.currentTimeMillis());
	/**
	 * viewMode and channelCount have no initializer and so start at 0.
	 */
	public int viewMode;
	public int channelCount;
}
