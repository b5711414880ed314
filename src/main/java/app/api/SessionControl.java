package app.api;

import app.device.DeviceSettings;

/**
 * 会话控制接口
 * 
 * <p>提供会话的连接管理和命令发送能力，支持建立连接、
 * 发送命令以及连接状态监听。</p>
 * 
 */
public interface SessionControl {

    /**
     * 建立会话连接
     * 
     * @param timeout 连接超时时间
     * @return true 连接成功
     */
    boolean connect(int timeout);

    /**
     * 发送命令
     * 
     * @param command 命令内容
     * @param deviceSettings 设备设置对象
     * @return 发送成功
     */
    boolean sendCommand(String command, DeviceSettings deviceSettings);

    /**
     * 检查会话是否已连接
     * 
     * @return true 会话已连接
     */
    boolean isConnected();

    /**
     * 添加连接状态监听器
     * 
     * @param listener 连接监听器
     */
    void addConnectionListener(SessionControl.ConnectionListener listener);

    /**
     * 连接状态监听器接口
     */
    public interface ConnectionListener {
        /**
         * 连接状态变化回调
         */
        void onConnected();
    }
}
