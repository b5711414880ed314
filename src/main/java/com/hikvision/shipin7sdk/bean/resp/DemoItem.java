/*
 * Holds one device channel entry as public fields with bean accessors. getCasIp and getVtduAddr
 * can return a separately stored IP string in place of a host-style value. setCasIp and
 * setVtduAddr drop that stored IP, so it does not outlive the host it went with. Because the
 * fields are public, callers can also read or write them directly and bypass this accessor logic.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class DemoItem {

    public String release;
    public String version;
    public String bigThumbnailUrl; //图片地址
    public String subSerail; //子序列号
    public int channelNo; //通道号
    public String smallThumbnailUrl;
    public String model; //设备型号
    public int casPort; //CAS服务器端口号
    public String casIp; //CAS服务器地址
    public int vtduPort; //流媒体服务器端口号
    public String vtduAddr; //流媒体服务器地址
    public String midThumbnailUrl;
    public String serial; //设备序列号
    public String name; //设备别名
    public String from;
    public int status; //设备状态
    public String password; //设备验证码
    /**
     * Starts null, and this class only ever clears it. When something has filled it in, getCasIp
     * returns it in place of a casIp that is short or contains ".com".
     */
    public String casIPAddress = null; //CAS服务器IP地址
    /**
     * The alternate for vtduAddr. getVtduAddr uses it under the same rule as getCasIp, and
     * setVtduAddr resets it to null.
     */
    public String vtduIPAddress = null; //流媒体服务器IP地址



    public String getBigThumbnailUrl() {
        return bigThumbnailUrl;
    }

    public String getCasIp() {
        // casIp must not be null, since length() is called on it. A value under 4 characters or
        // one containing ".com" takes the fallback path. For "ab.com" with casIPAddress set, the
        // stored alternate is returned. With casIPAddress null, "ab.com" itself comes back.
        if (casIp.length() < 4 || casIp.contains(".com")) {
            if(casIPAddress == null){
                return casIp;
            }else {
                return casIPAddress;
            }

        } else {
            return casIp;
        }
    }

    public int getCasPort() {
        return casPort;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getFrom() {
        return from;
    }

    public String getMidThumbnailUrl() {
        return midThumbnailUrl;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getRelease() {
        return release;
    }

    public String getSerial() {
        return serial;
    }

    public String getSmallThumbnailUrl() {
        return smallThumbnailUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSubSerail() {
        return subSerail;
    }

    public String getVersion() {
        return version;
    }

    public String getVtduAddr() {
        // Follows the same rule as getCasIp. A three-character vtduAddr is replaced by
        // vtduIPAddress when that is set. A longer value without ".com" is returned as is,
        // whatever vtduIPAddress holds.
        if (vtduAddr.length() < 4 || vtduAddr.contains(".com")) {
            if(vtduIPAddress == null){
                return vtduAddr;
            }else {
                return vtduIPAddress;
            }
        } else {
            return vtduAddr;
        }
    }

    public int getVtduPort() {
        return vtduPort;
    }

    public void setBigThumbnailUrl(String bigThumbnailUrl) {
        this.bigThumbnailUrl = bigThumbnailUrl;
    }

    public void setCasIp(String casIp) {
        this.casIp = casIp;
        // Clearing the alternate makes the next getCasIp fall back to the new casIp until
        // casIPAddress is assigned again. Writing the public casIp field directly skips this
        // reset.
        casIPAddress = null;
    }

    public void setCasPort(int casPort) {
        this.casPort = casPort;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMidThumbnailUrl(String midThumbnailUrl) {
        this.midThumbnailUrl = midThumbnailUrl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSmallThumbnailUrl(String smallThumbnailUrl) {
        this.smallThumbnailUrl = smallThumbnailUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubSerail(String subSerail) {
        this.subSerail = subSerail;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVtduAddr(String vtduAddr) {
        this.vtduAddr = vtduAddr;
        // Mirrors setCasIp, so an old vtduIPAddress is never paired with a new vtduAddr.
        vtduIPAddress = null;
    }

    public void setVtduPort(int vtduPort) {
        this.vtduPort = vtduPort;
    }
}
