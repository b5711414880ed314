package app.api;

import app.device.VpnProfile;

/**
 * 回放设置接口
 * 
 * <p>定义区域服务器地址（DDNS、告警、推送）与国家/地区编号的存取，
 * 以及通过这些服务器解析设备地址、查询设备状态。</p>
 * 
 * @see Credentials
 */
public interface PlaybackSettings {

    /**
     * 设置区域DDNS服务器地址
     * 
     * @param ddnsServer 区域DDNS服务器地址
     */
    void setDdnsServer(String ddnsServer);

    /**
     * 获取区域告警服务器地址
     * 
     * @return 区域告警服务器地址
     */
    String getAlarmServer();

    /**
     * 设置国家/地区编号
     * 
     * @param countryValue 国家/地区编号
     */
    void setCountryValue(int countryValue);

    /**
     * 获取推送服务器端口
     * 
     * @return 推送服务器端口
     */
    int getPushPort();

    /**
     * 设置推送服务器地址
     * 
     * @param pushServer 推送服务器地址
     */
    void setPushServer(String pushServer);

    /**
     * 设置区域告警服务器地址
     * 
     * @param alarmServer 区域告警服务器地址
     */
    void setAlarmServer(String alarmServer);

    /**
     * 获取推送服务器地址
     * 
     * @return 推送服务器地址
     */
    String getPushServer();

    /**
     * 查询某国家/地区的区域服务器地址，只写入 servers（regionDdnsServer 为区域DDNS服务器地址，
     * regionAlarmServer 为区域告警服务器地址），不改变已缓存的地址
     * 
     * @param country 国家/地区编号
     * @param servers 接收地址的对象
     * @return true 查询成功
     */
    boolean fetchCountryServers(int country, PlaybackSettings.Credentials servers);

    /**
     * 向区域DDNS服务器查询设备状态，并把状态和区域写入 profile
     * 
     * @param profile VPN设备配置信息（DDNS地址类型）
     * @return true 查询成功
     */
    boolean queryDdnsDeviceStatus(VpnProfile profile);

    /**
     * 通过区域DDNS服务器解析设备的IP地址和端口，并写入 profile
     * 
     * @param profile VPN设备配置信息（DDNS地址类型）
     * @return true 解析成功
     */
    boolean resolveDdnsAddress(VpnProfile profile);

    /**
     * 获取区域DDNS服务器地址
     * 
     * @return 区域DDNS服务器地址
     */
    String getDdnsServer();

    /**
     * 通过IP服务器解析设备的IP地址和端口，并写入 profile
     * 
     * @param profile VPN设备配置信息（IPSERVER地址类型）
     * @return true 解析成功
     */
    boolean resolveIpServerAddress(VpnProfile profile);

    /**
     * 获取国家/地区编号
     * 
     * @return 国家/地区编号
     */
    int getCountryValue();

    /**
     * 加载区域DDNS服务器和区域告警服务器地址（已缓存时直接返回）
     * 
     * @return true 地址已可用
     */
    boolean loadRegionServers();

    /**
     * 检查是否已选择国家/地区
     * 
     * @return true 已选择国家/地区
     */
    boolean isCountrySelected();

    /**
     * 加载推送服务器地址和端口（已知时直接返回）
     * 
     * @return true 地址已可用
     */
    boolean loadPushServer();

    /**
     * 区域服务器地址类
     * 
     * <p>保存 fetchCountryServers 查到的某国家/地区的区域DDNS服务器地址和告警服务器地址。</p>
     */
    static class Credentials {
        /** 区域DDNS服务器地址 */
        public String regionDdnsServer = null;
        
        /** 区域告警服务器地址 */
        public String regionAlarmServer = null;
    }
}
