/*
 * Collects the addresses and ports of several service endpoints: two STUN servers, a voice alarm
 * server, an intercom server, an auth server and a push server with HTTP and HTTPS ports. Each
 * address is a String and each port an int, and nothing checks them, so an unset address is null
 * and an unset port is 0. toString renders every field as name:value lines.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class ServerInfo {

    /**
     * STUN服务地址
     */
    public String stun1Addr;

    /**
     * STUN服务端口
     */
    public int stun1Port;

    /**
     * STUN服务地址
     */
    public String stun2Addr;

    /**
     * STUN服务端口
     */
    public int stun2Port;

    /**
     * 语音报警服务器地址
     */
    public String ttsAddr;

    /**
     * 语音报警服务器端口
     */
    public int ttsPort;

    /**
     * 可视对讲服务地址
     */
    public String vtmAddr;

    /**
     * 可视对讲服务端口
     */
    public int vtmPort;

    /**
     * 鉴权服务地址
     */
    public String authAddr;

    /**
     * 推送服务地址
     */
    public String pushAddr;

    /**
     * 推送服务http端口
     */
    public int pushHttpPort;

    /**
     * 推送服务https端口
     */
    public int pushHttpsPort;

    /**
     * The accessors appear in alphabetical order rather than field order, and each one only reads
     * or writes its public field. authAddr is the only address with no port field beside it;
     * pushAddr has two.
     */
    public String getAuthAddr() {
        return authAddr;
    }

    public String getPushAddr() {
        return pushAddr;
    }

    public int getPushHttpPort() {
        return pushHttpPort;
    }

    public int getPushHttpsPort() {
        return pushHttpsPort;
    }

    public String getStun1Addr() {
        return stun1Addr;
    }

    public int getStun1Port() {
        return stun1Port;
    }

    public String getStun2Addr() {
        return stun2Addr;
    }

    public int getStun2Port() {
        return stun2Port;
    }

    public String getTtsAddr() {
        return ttsAddr;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public String getVtmAddr() {
        return vtmAddr;
    }

    public int getVtmPort() {
        return vtmPort;
    }

    public void setAuthAddr(String authAddr) {
        this.authAddr = authAddr;
    }

    public void setPushAddr(String pushAddr) {
        this.pushAddr = pushAddr;
    }

    public void setPushHttpPort(int pushHttpPort) {
        this.pushHttpPort = pushHttpPort;
    }

    public void setPushHttpsPort(int pushHttpsPort) {
        this.pushHttpsPort = pushHttpsPort;
    }

    public void setStun1Addr(String stun1Addr) {
        this.stun1Addr = stun1Addr;
    }

    /**
     * Ports are plain ints with no range check, so values outside 0 to 65535 are stored as given.
     */
    public void setStun1Port(int stun1Port) {
        this.stun1Port = stun1Port;
    }

    public void setStun2Addr(String stun2Addr) {
        this.stun2Addr = stun2Addr;
    }

    public void setStun2Port(int stun2Port) {
        this.stun2Port = stun2Port;
    }

    public void setTtsAddr(String ttsAddr) {
        this.ttsAddr = ttsAddr;
    }

    public void setTtsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    public void setVtmAddr(String vtmAddr) {
        this.vtmAddr = vtmAddr;
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    /**
     * Writes twelve name:value pairs in field order, separated by newlines; unlike
     * LoginRespData.toString, the last pair, pushHttpsPort, has no trailing newline. Null
     * addresses print as null, so an empty instance begins with stun1Addr:null and then
     * stun1Port:0.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("stun1Addr:").append(stun1Addr).append("\n");
        buffer.append("stun1Port:").append(stun1Port).append("\n");
        buffer.append("stun2Addr:").append(stun2Addr).append("\n");
        buffer.append("stun2Port:").append(stun2Port).append("\n");
        buffer.append("ttsAddr:").append(ttsAddr).append("\n");
        buffer.append("ttsPort:").append(ttsPort).append("\n");
        buffer.append("vtmAddr:").append(vtmAddr).append("\n");
        buffer.append("vtmPort:").append(vtmPort).append("\n");
        buffer.append("authAddr:").append(authAddr).append("\n");
        buffer.append("pushAddr:").append(pushAddr).append("\n");
        buffer.append("pushHttpPort:").append(pushHttpPort).append("\n");
        buffer.append("pushHttpsPort:").append(pushHttpsPort);
        return buffer.toString();
    }
}
