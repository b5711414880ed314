package app.api;

import app.device.VpnProfile;

/**
 * 设备存储接口
 * 
 * <p>支持设备的添加、删除、加载和查询操作。</p>
 * 
 */
public interface DeviceStore {

    /**
     * 清除所有已开启推送（登录状态为1）的设备上的报警服务器设置
     */
    void clearAlarmServers();

    /**
     * 从DDNS服务器删除VPN设备
     * 
     * <p>向DDNS服务器发送删除该设备的请求。</p>
     * 
     * @param profile VPN设备配置信息
     * @return true 删除成功
     */
    boolean removeDeviceFromDdns(VpnProfile profile);

    /**
     * 清空DDNS服务器上的所有设备
     * 
     * <p>向指定的DDNS服务器发送清空本账号所有设备的请求。</p>
     * 
     * @param ddnsHost DDNS服务器地址
     * @return true 清空成功
     */
    boolean clearDdnsDevices(String ddnsHost);

    /**
     * 删除VPN设备
     * 
     * <p>从存储中删除指定的VPN设备配置。</p>
     * 
     * @param profile VPN设备配置信息
     * @return true 删除成功
     */
    boolean removeDevice(VpnProfile profile);

    /**
     * 向推送服务器注册手机
     * 
     * <p>用推送注册ID（token）向推送服务器注册本手机。</p>
     * 
     * @param registrationId 推送注册ID
     * @return true 注册成功
     */
    boolean registerPushToken(String registrationId);

    /**
     * 添加VPN设备
     * 
     * <p>设置设备的报警服务器，将设备添加到DDNS服务器，必要时向推送服务器注册手机。</p>
     * 
     * @param profile VPN设备配置信息
     * @return true 添加成功
     */
    boolean addDevice(VpnProfile profile);

    /**
     * 向推送服务器注销手机
     * 
     * <p>用推送注册ID（token）向推送服务器注销本手机。</p>
     * 
     * @param registrationId 推送注册ID
     * @return true 注销成功
     */
    boolean unregisterPushToken(String registrationId);
}
