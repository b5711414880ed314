/*
 * Holds the result of a login: a session identifier, minute and second values, int feature flags
 * and nested user objects. Only sessionId has an initializer, so on a fresh instance it reads as
 * an empty string while the nested objects stay null.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class LoginRespData {

    public int enableP2P;

    public int enableUserCloud;

    public HikCloudUser hikCloudUser;

    public int https;

    public int minute;

    public int second;

    /**
     * Starts as an empty string, so getSessionId returns null only after setSessionId(null) or a
     * direct null write.
     */
    public String sessionId = "";

    public UserDto userInfo;

    public int getEnableP2P() {
        return enableP2P;
    }

    public int getEnableUserCloud() {
        return enableUserCloud;
    }

    public HikCloudUser getHikCloudUser() {
        return hikCloudUser;
    }

    public int getHttps() {
        return https;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public String getSessionId() {
        return sessionId;
    }

    public UserDto getUserInfo() {
        return userInfo;
    }

    public void setEnableP2P(int enableP2P) {
        this.enableP2P = enableP2P;
    }

    public void setEnableUserCloud(int enableUserCloud) {
        this.enableUserCloud = enableUserCloud;
    }

    public void setHikCloudUser(HikCloudUser hikCloudUser) {
        this.hikCloudUser = hikCloudUser;
    }

    public void setHttps(int https) {
        this.https = https;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserInfo(UserDto userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Prints one name:value pair per line, each followed by a newline, and leaves out
     * hikCloudUser. A null userInfo prints as null; otherwise UserDto.toString is inserted. On a
     * fresh instance the first line is sessionId: followed directly by the newline.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("sessionId:").append(sessionId).append("\n");
        buffer.append("minute:").append(minute).append("\n");
        buffer.append("second:").append(second).append("\n");
        buffer.append("enableP2P:").append(enableP2P).append("\n");
        buffer.append("https:").append(https).append("\n");
        buffer.append("userInfo:").append(userInfo).append("\n");
        buffer.append("enableUserCloud:").append(enableUserCloud).append("\n");
        return buffer.toString();
    }
}
