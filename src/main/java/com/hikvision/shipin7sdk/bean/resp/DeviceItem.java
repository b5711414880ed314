/*
 * Describes one device: its identity, public and local network endpoints, several server address
 * and port pairs, and its disk, defence, upgrade and sharing state. It also holds an optional
 * DeviceItemExt carrying online schedule data. Every field is public and has a plain getter and
 * setter with no checks, so values can enter by direct assignment or through setters alike.
 * toString flattens the fields into newline-separated name:value lines, and its last entry is the
 * nested extension's own text.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 设备信息
 *
 */

public class DeviceItem {

    public String deviceSerialNo;//设备序列号
    /**
     * Stored separately from deviceSerialNo. Nothing in the class keeps the two consistent.
     */
    public String fullSerial;//全序列号
    /**
     * fullModel and model are independent strings, and neither is derived from the other here.
     */
    public String fullModel;//设备型号
    /**
     * Yes/no style values such as this one, supportWifi, isEncrypt and belongAdded are ints,
     * unlike online, which is a boolean. The class does not define which int value means true.
     */
    public int isNeedUpgrade;//是否需要升级
    public int supportWifi;//是否支持Wi-Fi
    /**
     * A String, unlike the int supportWifi. Its contents are not parsed anywhere in this class.
     */
    public String supportExt;
    public String devicePicUrl;//	图片地址
    /**
     * deviceIP with devicePort, cmdPort, httpPort and streamPort forms one endpoint set. localIp
     * with the four local ports forms a second set. The class never chooses between them.
     */
    public String deviceIP;//设备IP地址
    public int devicePort;//设备端口
    public int cmdPort;//命令端口
    public int httpPort;//HTTP端口
    public int streamPort;//流媒体端口
    /**
     * status, deviceStatus, privateStatus, unnormalStatus and upgradeStatus are separate ints.
     * This class keeps no link between them.
     */
    public int status;//设备状态
    public String localIp;//设备局域网IP
    public int localDevicePort;//局域网设备端口
    public int localCmdPort;//局域网命令端口
    public int localHttpPort;//局域网HTTP端口
    public int localStreamPort;//局域网流媒体端口
    /**
     * Kept as a raw int. No choice between the public and local endpoint sets is made from it
     * here.
     */
    public int netType;//网络类型
    /**
     * ppvsAddr and ppvsPort pair up the same way as casIp and casPort. Ports are plain ints with
     * no 0 to 65535 check.
     */
    public String ppvsAddr;
    public int ppvsPort;
    /**
     * Unlike DemoItem.getCasIp, getCasIp here returns this value unchanged, with no fallback.
     */
    public String casIp; //CAS服务器地址
    public int casPort; //CAS服务器端口
    /**
     * Kept beside casIp, but getCasIp never substitutes it.
     */
    public String maskIp;//CAS服务器掩码IP
    /**
     * An int, not a boolean, with no meaning given to its values here.
     */
    public int upnp;
    public int diskNum;//硬盘个数
    /**
     * A String, unlike the int diskStatus in DevStatus. diskNum is stored apart, and nothing here
     * relates the two.
     */
    public String diskStatus;//硬盘状态
    public int defence;//布撤防状态
    /**
     * Stored unchanged. Nothing in the class reads it to adjust other fields.
     */
    public int cloudServiceStatus;
    public String version;
    /**
     * version and releaseVersion are separate strings. No comparison or ordering of versions
     * happens here.
     */
    public String releaseVersion;
    /**
     * Set from outside. The class does not count related devices itself.
     */
    public int relatedDeviceCount;
    public String encryptPwd;
    public String name;
    public String model;
    public int privateStatus;
    public int deviceStatus;
    /**
     * Kept as a String rather than an int, so checks against it must use string equality, not ==.
     */
    public String resultCode;
    public int upgradeStatus;

    /**
     * vtmDomain and vtmIp are both kept. The class neither resolves one into the other nor picks
     * which one to use.
     */
    public String vtmDomain; //VTM域名
    public String vtmIp; //VTM IP
    public int vtmPort;  //VTM端口
    /**
     * ttsIp and ttsPort form another separate address and port pair, and like the others they are
     * not validated.
     */
    public String ttsIp;
    public int ttsPort;

    /**
     * Null until set. toString then prints "null" for it through string concatenation; otherwise
     * it prints the extension's multi-line text.
     */
    public DeviceItemExt deviceItemExt; // 扩展数据

    /**
     * belongSerial, belongAdded, belongNo and belongState are stored independently, with no
     * cross-checks.
     */
    public String belongSerial;   //绑定用户账号唯一标识码
    public int belongAdded;    //是否已添加
    public int isEncrypt; // 设备是否加密
    public int belongNo;//分享设备用户绑定数
    public int belongState;

    public int unnormalStatus;
    public int offlineNotify;
    public int alarmSoundMode;
    public boolean online;

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public int getBelongAdded() {
        return belongAdded;
    }

    public int getBelongNo() {
        return belongNo;
    }

    public String getBelongSerial() {
        return belongSerial;
    }

    public int getBelongState() {
        return belongState;
    }

    public String getCasIp() {
        return casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public int getCloudServiceStatus() {
        return cloudServiceStatus;
    }

    public int getCmdPort() {
        return cmdPort;
    }

    public int getDefence() {
        return defence;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public DeviceItemExt getDeviceItemExt() {
        return deviceItemExt;
    }

    public String getDevicePicUrl() {
        return devicePicUrl;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getDiskNum() {
        return diskNum;
    }

    public String getDiskStatus() {
        return diskStatus;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public String getFullModel() {
        return fullModel;
    }

    public String getFullSerial() {
        return fullSerial;
    }

    public int getHttpPort() {
        return httpPort;
    }

    /**
     * The get name keeps the is prefix, so under JavaBeans naming the property is "isEncrypt", not
     * "encrypt".
     */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public int getLocalCmdPort() {
        return localCmdPort;
    }

    public int getLocalDevicePort() {
        return localDevicePort;
    }

    public int getLocalHttpPort() {
        return localHttpPort;
    }

    public String getLocalIp() {
        return localIp;
    }

    public int getLocalStreamPort() {
        return localStreamPort;
    }

    public String getMaskIp() {
        return maskIp;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getNetType() {
        return netType;
    }

    public int getOfflineNotify() {
        return offlineNotify;
    }

    public String getPpvsAddr() {
        return ppvsAddr;
    }

    public int getPpvsPort() {
        return ppvsPort;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public int getRelatedDeviceCount() {
        return relatedDeviceCount;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public String getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public String getSupportExt() {
        return supportExt;
    }

    public int getSupportWifi() {
        return supportWifi;
    }

    public String getTtsIp() {
        return ttsIp;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public int getUnnormalStatus() {
        return unnormalStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public int getUpnp() {
        return upnp;
    }

    public String getVersion() {
        return version;
    }

    public String getVtmDomain() {
        return vtmDomain;
    }

    public String getVtmIp() {
        return vtmIp;
    }

    public int getVtmPort() {
        return vtmPort;
    }

    /**
     * The only boolean property. Its getter uses the is prefix, so JavaBeans-based tools see the
     * property as "online".
     */
    public boolean isOnline() {
        return online;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    public void setBelongAdded(int belongAdded) {
        this.belongAdded = belongAdded;
    }

    public void setBelongNo(int belongNo) {
        this.belongNo = belongNo;
    }

    public void setBelongSerial(String belongSerial) {
        this.belongSerial = belongSerial;
    }

    public void setBelongState(int belongState) {
        this.belongState = belongState;
    }

    public void setCasIp(String casIp) {
        this.casIp = casIp;
    }

    public void setCasPort(int casPort) {
        this.casPort = casPort;
    }

    public void setCloudServiceStatus(int cloudServiceStatus) {
        this.cloudServiceStatus = cloudServiceStatus;
    }

    public void setCmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    /**
     * Stores the reference as passed. Later changes made through that DeviceItemExt object
     * therefore show up in this item too.
     */
    public void setDeviceItemExt(DeviceItemExt deviceItemExt) {
        this.deviceItemExt = deviceItemExt;
    }

    public void setDevicePicUrl(String devicePicUrl) {
        this.devicePicUrl = devicePicUrl;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    public void setDiskStatus(String diskStatus) {
        this.diskStatus = diskStatus;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    public void setFullModel(String fullModel) {
        this.fullModel = fullModel;
    }

    public void setFullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setIsNeedUpgrade(int isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    public void setLocalCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    public void setLocalDevicePort(int localDevicePort) {
        this.localDevicePort = localDevicePort;
    }

    public void setLocalHttpPort(int localHttpPort) {
        this.localHttpPort = localHttpPort;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    public void setMaskIp(String maskIp) {
        this.maskIp = maskIp;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPpvsAddr(String ppvsAddr) {
        this.ppvsAddr = ppvsAddr;
    }

    public void setPpvsPort(int ppvsPort) {
        this.ppvsPort = ppvsPort;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public void setRelatedDeviceCount(int relatedDeviceCount) {
        this.relatedDeviceCount = relatedDeviceCount;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public void setSupportExt(String supportExt) {
        this.supportExt = supportExt;
    }

    public void setSupportWifi(int supportWifi) {
        this.supportWifi = supportWifi;
    }

    public void setTtsIp(String ttsIp) {
        this.ttsIp = ttsIp;
    }

    public void setTtsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    public void setUnnormalStatus(int unnormalStatus) {
        this.unnormalStatus = unnormalStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setUpnp(int upnp) {
        this.upnp = upnp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVtmDomain(String vtmDomain) {
        this.vtmDomain = vtmDomain;
    }

    public void setVtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    @Override
    public String toString() {
        // Builds one "name:value" line per field, joined by "\n", with no trailing newline. Null
        // strings print as "null" and ints print as decimal. The order follows field groups rather
        // than declaration order. A field added to the class appears here only if it is also added
        // to this chain. Example: deviceSerialNo "A1" and fullSerial null give output starting
        // "deviceSerialNo:A1\nfullSerial:null\n".
        return "deviceSerialNo:" + deviceSerialNo + "\n" +
                "fullSerial:" + fullSerial + "\n" +
                "fullModel:" + fullModel + "\n" +
                "isNeedUpgrade:" + isNeedUpgrade + "\n" +
                "supportWifi:" + supportWifi + "\n" +
                "supportExt:" + supportExt + "\n" +
                "devicePicUrl:" + devicePicUrl + "\n" +
                "deviceIP:" + deviceIP + "\n" +
                "devicePort:" + devicePort + "\n" +
                "cmdPort:" + cmdPort + "\n" +
                "httpPort:" + httpPort + "\n" +
                "streamPort:" + streamPort + "\n" +
                "status:" + status + "\n" +
                "localIp:" + localIp + "\n" +
                "localDevicePort:" + localDevicePort + "\n" +
                "localCmdPort:" + localCmdPort + "\n" +
                "localHttpPort:" + localHttpPort + "\n" +
                "localStreamPort:" + localStreamPort + "\n" +
                "netType:" + netType + "\n" +
                "ppvsAddr:" + ppvsAddr + "\n" +
                "ppvsPort:" + ppvsPort + "\n" +
                "casIp:" + casIp + "\n" +
                "casPort:" + casPort + "\n" +
                "maskIp:" + maskIp + "\n" +
                "upnp:" + upnp + "\n" +
                "diskNum:" + diskNum + "\n" +
                "diskStatus:" + diskStatus + "\n" +
                "defence:" + defence + "\n" +
                "cloudServiceStatus:" + cloudServiceStatus + "\n" +
                "version:" + version + "\n" +
                "releaseVersion:" + releaseVersion + "\n" +
                "resultCode:" + resultCode + "\n" +
                "belongSerial:" + belongSerial + "\n" +
                "belongAdded:" + belongAdded + "\n" +
                "isEncrypt:" + isEncrypt + "\n" +
                "encryptPwd:" + encryptPwd + "\n" +
                "name:" + name + "\n" +
                "belongState:" + belongState + "\n" +
                "upgradeStatus:" + upgradeStatus + "\n" +
                "relatedDeviceCount:" + relatedDeviceCount + "\n" +
                "privateStatus:" + privateStatus + "\n" +
                "deviceStatus:" + deviceStatus + "\n" +
                "unnormalStatus:" + unnormalStatus + "\n" +
                "alarmSoundMode:" + alarmSoundMode + "\n" +
                "offlineNotify:" + offlineNotify + "\n" +
                "online:" + online + "\n" +
                "vtmDomain:" + vtmDomain + "\n" +
                "vtmIp:" + vtmIp + "\n" +
                "vtmPort:" + vtmPort + "\n" +
                "ttsIp:" + ttsIp + "\n" +
                "ttsPort:" + ttsPort + "\n" +
                "deviceItemExt:" + deviceItemExt;
    }
}
