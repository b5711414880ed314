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
     * 设置播放URL
     * 
     * @param url 播放地址
     */
    void setUrl(String url);

    /**
     * 获取播放URL
     * 
     * @return 播放地址
     */
    String getUrl();

    /**
     * 设置流类型
     * 
     * @param streamType 流类型值
     */
    void setStreamType(int streamType);

    /**
     * 获取流类型
     * 
     * @return 流类型值
     */
    int getStreamType();

    /**
     * 设置序列号
     * 
     * @param serialNumber 序列号
     */
    void setSerialNumber(String serialNumber);

    /**
     * 设置设备序列号
     * 
     * @param deviceSerial 设备序列号
     */
    void setDeviceSerial(String deviceSerial);

    /**
     * 获取设备序列号
     * 
     * @return 设备序列号
     */
    String getDeviceSerial();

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
     * 获取设备名称
     * 
     * @return 设备名称
     */
    String getDeviceName();

    /**
     * 检查设备是否已锁定
     * 
     * @param profile VPN设备配置信息
     * @return true 设备已锁定
     */
    boolean isDeviceLocked(VpnProfile profile);

    /**
     * 获取播放质量
     * 
     * @return 播放质量值
     */
    int getQuality();

    /**
     * 检查是否静音
     * 
     * @return true 已静音
     */
    boolean isMuted();

    /**
     * 检查是否正在播放
     * 
     * @return true 正在播放
     */
    boolean isPlaying();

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
