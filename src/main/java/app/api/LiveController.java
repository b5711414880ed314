package app.api;

import android.content.Context;

import app.device.VpnProfile;
import app.device.config.ChannelDataCallback;

/**
 * 本地设备登录接口
 * 
 * <p>登录和登出设备并按设备维护登录引用计数，批量登录设备，刷新通道名称和 HTTP 端口，
 * 删除设备，以及通道数据监听器的管理。</p>
 * 
 */
public interface LiveController {

    /**
     * 初始化直播功能
     * 
     * @param context Android上下文对象
     */
    void init(Context context);

    /**
     * 释放一次登录引用
     * 
     * <p>计数降为零时，约 5 秒后在后台登出设备（其间再次登录则保留会话）。</p>
     * 
     * @param profile VPN设备配置信息
     */
    void releaseLogin(VpnProfile profile);

    /**
     * 传入登录管理器的模式设置
     * 
     * <p>LocalDeviceBusiness 的实现不做任何事。</p>
     * 
     * @param p2pMode 是否 P2P 模式
     * @param wirelessMode 是否无线模式
     * @param region 当前区域
     */
    void configure(boolean p2pMode, boolean wirelessMode, int region);

    /**
     * 在后台线程刷新通道名称
     * 
     * <p>登录设备，从设备读取各启用通道（零通道除外）的名称并保存，然后释放登录引用。</p>
     * 
     * @param profile VPN设备配置信息
     * @return 总是 true（线程已启动）
     */
    boolean refreshChannelNamesInBackground(VpnProfile profile);

    /**
     * 删除设备
     * 
     * <p>先从 DDNS 服务器删除设备，成功后再从本地删除。只删除登录状态为 1 的设备。</p>
     * 
     * @param profile VPN设备配置信息
     * @return true 删除成功
     */
    boolean deleteDevice(VpnProfile profile);

    /**
     * 在新线程中登录所有设备（见 loginAllDevices）
     * 
     * <p>先清除 IP 登录的取消标志。</p>
     */
    void loginAllDevicesInBackground();

    /**
     * 登录所有设备
     * 
     * <p>用六个线程的线程池登录每个设备（登录成功的设备再在后台刷新通道名称），最多等待 25 秒，
     * 然后通知通道数据监听器。设备列表为空时直接返回，不通知。</p>
     */
    void loginAllDevices();

    /**
     * 刷新设备的 HTTP 端口
     * 
     * <p>登录设备，读取网络配置中的 HTTP 端口（从外网访问时用 UPnP 映射端口），
     * 端口变化时保存设备，然后释放登录引用。</p>
     * 
     * @param profile VPN设备配置信息
     * @return true 登录成功
     */
    boolean refreshHttpPort(VpnProfile profile);

    /**
     * 登录设备
     * 
     * <p>已登录时只增加一次登录引用；否则登录并重建通道列表。随后保存设备，登录成功时同步时间。
     * 无网络或登录失败时，没有通道的设备会得到一个默认通道。成功后须调用 releaseLogin 释放引用。</p>
     * 
     * @param profile VPN设备配置信息
     * @return true 登录成功
     */
    boolean loginDevice(VpnProfile profile);

    /**
     * 移除回调
     * 
     * @param callback 要移除的回调
     */
    void removeCallback(ChannelDataCallback callback);

    /**
     * 添加回调
     * 
     * @param callback 通道数据回调
     */
    void addCallback(ChannelDataCallback callback);

    /**
     * 立即登出设备
     * 
     * <p>不等登录计数降为零，已登录时直接登出并将计数清零。</p>
     * 
     * @param profile VPN设备配置信息
     */
    void logoutImmediately(VpnProfile profile);

    /**
     * 在新线程中登录所有 DDNS 设备
     * 
     * <p>先清除 DDNS 登录的取消标志；CloudAddressManager.isMuted() 为 false 时不登录。</p>
     */
    void loginDdnsDevicesInBackground();
}
