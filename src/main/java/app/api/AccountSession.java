package app.api;

/**
 * 一键 Wi-Fi 配置接口
 * 
 * <p>提供设备序列号校验、开始和停止 Wi-Fi 配置
 * 以及发现设备的监听。</p>
 * 
 */
public interface AccountSession {

    /**
     * 校验设备序列号
     * 
     * <p>检查序列号是否为九位数字。</p>
     * 
     * @param serialNo 设备序列号
     * @return true 序列号有效
     */
    boolean isValidSerialNumber(String serialNo);

    /**
     * 开始 Wi-Fi 配置
     * 
     * <p>广播 Wi-Fi 名称和密码，并开始搜索设备。</p>
     * 
     * @param ssid Wi-Fi 名称
     * @param password Wi-Fi 密码
     * @return true 配置已开始
     */
    boolean startWifiConfig(String ssid, String password);

    /**
     * 停止 Wi-Fi 配置
     * 
     * <p>停止广播和设备搜索。</p>
     */
    void stopWifiConfig();

    /**
     * 设置发现设备的监听器，传入 null 则移除
     * 
     * @param listener 会话监听器
     */
    void setListener(AccountSession.SessionListener listener);

    /**
     * 发现设备的监听器接口
     */
    public interface SessionListener {
        void onDeviceFound(app.device.VpnProfile device);
    }
}
