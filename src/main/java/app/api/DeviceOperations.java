package app.api;

import app.device.VpnProfile;

/**
 * 设备操作接口
 * 
 */
public interface DeviceOperations {

    /**
     * 检查设备是否支持
     * 
     * @param profile VPN设备配置信息
     * @return true 设备支持该功能
     */
    boolean isSupported(VpnProfile profile);

    /**
     * 检查权限
     * 
     * <p>验证指定设备在指定代理端点下的操作权限。</p>
     * 
     * @param profile VPN设备配置信息
     * @param proxyEndpoint 代理端点信息
     * @return true 权限验证通过
     */
    boolean checkPermission(VpnProfile profile, VpnProfile.ProxyEndpoint proxyEndpoint);
}
