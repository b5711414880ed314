package app.api;

import app.device.ProfileInfo;

/**
 * 通道选择器接口
 * 
 * <p>提供设备通道的选择和命名管理能力，支持自定义通道命名、
 * 选择通道以及检查通道状态。</p>
 * 
 */
public interface ChannelSelector {

    /**
     * 设置通道名称提供者
     * 
     * @param provider 通道名称提供者
     */
    void setNameProvider(ChannelSelector.ChannelNameProvider provider);

    /**
     * 选择通道
     * 
     * @param profile 通道信息包装类
     */
    void selectChannel(ProfileInfo profile);

    /**
     * 检查通道是否已选中
     * 
     * @param profile 通道信息包装类
     * @return true 通道已选中
     */
    boolean isChannelSelected(ProfileInfo profile);

    /**
     * 检查通道是否启用
     * 
     * @param profile 通道信息包装类
     * @return true 通道已启用
     */
    boolean isChannelEnabled(ProfileInfo profile);

    /**
     * 通道名称提供者接口
     */
    public interface ChannelNameProvider {
        /**
         * 获取通道名称
         * 
         * @param profile 通道信息包装类
         * @return 通道的显示名称
         */
        String provideName(ProfileInfo profile);
    }
}
