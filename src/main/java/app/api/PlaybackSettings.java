package app.api;

import app.device.VpnProfile;

/**
 * 回放设置接口
 * 
 * <p>定义回放相关的各项配置参数，包括凭证、流类型、
 * 静音状态、播放状态等。</p>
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
     * 设置凭证
     * 
     * @param deviceId 设备ID
     * @param credentials 凭证对象
     * @return true 设置成功
     */
    boolean setCredentials(int deviceId, PlaybackSettings.Credentials credentials);

    /**
     * 检查设备是否在线
     * 
     * @param profile VPN设备配置信息
     * @return true 设备在线
     */
    boolean isDeviceOnline(VpnProfile profile);

    /**
     * 检查设备是否受支持
     * 
     * @param profile VPN设备配置信息
     * @return true 设备受支持
     */
    boolean isDeviceSupported(VpnProfile profile);

    /**
     * 获取区域DDNS服务器地址
     * 
     * @return 区域DDNS服务器地址
     */
    String getDdnsServer();

    /**
     * 检查设备是否已锁定
     * 
     * @param profile VPN设备配置信息
     * @return true 设备已锁定
     */
    boolean isDeviceLocked(VpnProfile profile);

    /**
     * 获取国家/地区编号
     * 
     * @return 国家/地区编号
     */
    int getCountryValue();

    /**
     * 检查是否静音
     * 
     * @return true 已静音
     */
    boolean isMuted();

    /**
     * 检查是否已选择国家/地区
     * 
     * @return true 已选择国家/地区
     */
    boolean isCountrySelected();

    /**
     * 检查是否自动播放
     * 
     * @return true 自动播放
     */
    boolean isAutoPlay();

    /**
     * 设备凭证类
     * 
     * <p>封装设备认证所需的用户名和密码信息。</p>
     */
    static class Credentials {
        /** 用户名 */
        public String username = null;
        
        /** 密码 */
        public String password = null;
    }
}
