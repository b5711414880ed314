package app.api;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;

/**
 * 录像检查接口
 * 
 */
public interface RecordChecker {

    /**
     * 检查录像
     * 
     * @param profile VPN设备配置信息
     * @param channel 本地通道配置
     * @return true 检查通过
     */
    boolean checkRecord(VpnProfile profile, LocalChannel channel);
}
