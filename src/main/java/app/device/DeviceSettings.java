/*
 * Carries the connection settings for one device: where to reach it (host, address, port, url,
 * ssl), how to log in (username, password, token), which channel and stream to use, and how long
 * to wait when connecting. Each field has a plain getter and setter with no checks, so any value,
 * including null or a negative number, is stored as given.
 */
package app.device;

public class DeviceSettings {
    /**
     * deviceId, serialNumber, alias, address, token and url start as explicit null. host, username
     * and password are also null by Java default, and the int fields other than connectTimeout
     * start at 0.
     */
    public String deviceId = null;
    public String serialNumber = null;
    public String alias = null;
    public String host;
    public String address = null;
    public int port;
    public String username;
    public String password;
    public String token = null;
    public String url = null;
    public int channel;
    public boolean ssl;
    public int streamType;
    /**
     * This is the only field with a non-zero default: it stays 8000 until setConnectTimeout
     * replaces it.
     */
    public int connectTimeout = 8000;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public String getUsername() {
        return username;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlias() {
        return alias;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAddress() {
        return address;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSsl() {
        return ssl;
    }
}
