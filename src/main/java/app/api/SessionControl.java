package app.api;

import app.device.DeviceSettings;

/**
 * 局域网设备搜索接口
 * 
 * <p>提供开始和停止搜索、修改设备网络参数
 * 以及搜索结果监听。</p>
 * 
 */
public interface SessionControl {

    /**
     * 开始搜索局域网设备
     * 
     * @param interval 自动搜索间隔
     * @return true 搜索已开始
     */
    boolean startSearch(int interval);

    /**
     * 修改设备网络参数
     * 
     * @param password 设备密码
     * @param deviceSettings 设备设置对象
     * @return 修改成功
     */
    boolean modifyNetworkParams(String password, DeviceSettings deviceSettings);

    /**
     * 停止搜索并清空已发现的设备
     * 
     * @return true 搜索已停止
     */
    boolean stopSearch();

    /**
     * 设置搜索结果监听器，传入 null 则移除
     * 
     * @param listener 搜索结果监听器
     */
    void setConnectionListener(SessionControl.ConnectionListener listener);

    /**
     * 搜索结果监听器接口
     */
    public interface ConnectionListener {
        /**
         * 搜索到的设备变化回调
         */
        void onDevicesChanged();
    }
}
