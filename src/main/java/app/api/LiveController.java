package app.api;

import android.content.Context;

import app.device.VpnProfile;
import app.device.config.ChannelDataCallback;

/**
 * 直播控制器接口
 * 
 * <p>提供直播功能的初始化、设备管理和播放控制能力。</p>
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
     * 打开设备
     * 
     * @param profile VPN设备配置信息
     */
    void openDevice(VpnProfile profile);

    /**
     * 配置播放参数
     * 
     * @param enableAudio 是否启用音频
     * @param enableRecord 是否启用录像
     * @param quality 播放质量等级
     */
    void configure(boolean enableAudio, boolean enableRecord, int quality);

    /**
     * 检查设备是否可播放
     * 
     * @param profile VPN设备配置信息
     * @return true 设备可播放
     */
    boolean canPlay(VpnProfile profile);

    /**
     * 关闭设备
     * 
     * @param profile VPN设备配置信息
     * @return true 关闭成功
     */
    boolean closeDevice(VpnProfile profile);

    /**
     * 启动直播
     */
    void start3();

    /**
     * 停止所有直播
     */
    void stopAll();

    /**
     * 检查设备是否可录制
     * 
     * @param profile VPN设备配置信息
     * @return true 设备可录制
     */
    boolean canRecord(VpnProfile profile);

    /**
     * 检查设备是否支持云台
     * 
     * @param profile VPN设备配置信息
     * @return true 设备支持云台
     */
    boolean canPtz(VpnProfile profile);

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
     * 刷新设备状态
     * 
     * @param profile VPN设备配置信息
     */
    void refreshDevice(VpnProfile profile);

    /**
     * 释放资源
     */
    void release();
}
