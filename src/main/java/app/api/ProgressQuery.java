package app.api;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;

/**
 * 进度查询接口
 * 
 */
public interface ProgressQuery {

    /**
     * 查询进度
     * 
     * @param profile VPN设备配置信息
     * @param channel 本地通道配置
     * @return 进度值
     */
    int queryProgress(VpnProfile profile, LocalChannel channel);
}
