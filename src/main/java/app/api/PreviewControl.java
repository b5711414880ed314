package app.api;

import android.view.SurfaceView;

import java.util.Calendar;

import app.device.ProfileInfo;
import app.device.VpnProfile;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.playback.PlayerBase;
import app.playback.quality.model.Bitrate2;
import app.video.layout.DisplayConfig;
import app.video.layout.FloatRect;
import app.video.playback.Player2;

/**
 * 播放器控制器接口
 * 
 * <p>提供对视频播放器的控制能力，包括播放控制、窗口显示、
 * 设置调整、通道管理等功能。</p>
 * 
 */
public interface PreviewControl {

    // ==================== 播放控制方法 ====================

    /**
     * 停止录像
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 停止成功
     */
    boolean stopRecording(SurfaceView surfaceView);

    /**
     * 开始预览
     * 
     * @param surfaceView SurfaceView控件
     * @param profile 通道信息
     * @param channelParams 流参数
     */
    void startChannelPreview(SurfaceView surfaceView, ProfileInfo profile, ChannelParams channelParams);

    /**
     * 开始回放
     * 
     * @param surfaceView SurfaceView控件
     * @param profile 通道信息
     * @param channelParams 流参数
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param forceAudio 强制音频播放标志
     */
    void startChannelPlayback(SurfaceView surfaceView, ProfileInfo profile, ChannelParams channelParams, Calendar startTime, Calendar endTime, boolean forceAudio);

    /**
     * 关闭声音
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 关闭成功
     */
    boolean stopSound(SurfaceView surfaceView);

    /**
     * 开始设备预览
     * 
     * @param surfaceView SurfaceView控件
     * @param vpnProfile 设备信息
     * @param localChannel 本地流参数
     */
    void startDevicePreview(SurfaceView surfaceView, VpnProfile vpnProfile, LocalChannel localChannel);

    /**
     * 开始设备回放
     * 
     * @param surfaceView SurfaceView控件
     * @param vpnProfile 设备信息
     * @param localChannel 本地流参数
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param forceAudio 强制音频播放标志
     */
    void startDevicePlayback(SurfaceView surfaceView, VpnProfile vpnProfile, LocalChannel localChannel, Calendar startTime, Calendar endTime, boolean forceAudio);

    /**
     * 暂停播放
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 暂停成功
     */
    boolean pausePlayback(SurfaceView surfaceView);

    // ==================== 通道和数据操作 ====================

    /**
     * 获取播放信息
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return 通道配置信息
     */
    BaseChannel getPlayInfo(SurfaceView surfaceView);

    // ==================== 窗口显示方法 ====================

    /**
     * 停止预览（停止该视图的第一个播放器）
     * 
     * @param surfaceView 播放器的SurfaceView
     * @param force true 强制要求
     * @return 被停止的 Player2 实例
     */
    Player2 stopPreview(SurfaceView surfaceView, boolean force);

    /**
     * 添加播放监听器
     * 
     * @param listener 预览监听器
     */
    void addPreviewListener(PreviewControl.PreviewListener listener);

    /**
     * 减慢播放速度
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 减速成功
     */
    boolean slowDown(SurfaceView surfaceView);

    /**
     * 加快播放速度
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 加速成功
     */
    boolean speedUp(SurfaceView surfaceView);

    /**
     * 设置进度监听器
     * 
     * @param listener 进度监听器
     */
    void setProgressListener(PlayerBase.ProgressListener listener);

    // ==================== 声音控制方法 ====================

    /**
     * 检查硬解码状态
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 播放器正在硬解码
     */
    boolean isHardwareDecoding(SurfaceView surfaceView);

    /**
     * 设置鱼眼显示效果
     * 
     * @param surfaceView 播放器的SurfaceView
     * @param effect 鱼眼显示效果值
     * @return true 显示效果设置成功
     */
    boolean setFisheyeEffect(SurfaceView surfaceView, int effect);

    /**
     * 截图（保存当前帧的图片和缩略图）
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 截图成功
     */
    boolean capturePicture(SurfaceView surfaceView);

    /**
     * 云台动作控制（开始或停止云台移动）
     * 
     * @param surfaceView 播放器的SurfaceView
     * @param isPtzStop true 停止动作
     * @param command 云台命令
     * @param speed 移动速度
     * @return true 命令发送成功
     */
    boolean controlPtzAction(SurfaceView surfaceView, boolean isPtzStop, int command, int speed);

    /**
     * 恢复播放
     * 
     * @param surfaceView SurfaceView控件
     * @return true 恢复成功
     */
    boolean resumePlayback(SurfaceView surfaceView);

    /**
     * 设置错误监听器
     * 
     * @param listener 错误监听器
     */
    void setErrorListener(PlayerBase.ErrorListener listener);

    /**
     * 打开声音
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 打开成功
     */
    boolean startSound(SurfaceView surfaceView);

    /**
     * 开始录像
     * 
     * @param surfaceView 播放器的SurfaceView
     * @return true 录像已开始
     */
    boolean startRecording(SurfaceView surfaceView);

    // ==================== 窗口设置方法 ====================

    /**
     * 云台预置点控制
     * 
     * @param surfaceView 播放器的SurfaceView
     * @param command 预置点命令
     * @param presetIndex 预置点编号
     * @return true 命令发送成功
     */
    boolean controlPtzPreset(SurfaceView surfaceView, int command, int presetIndex);

    /**
     * 设置鱼眼显示参数
     * 
     * @param surfaceView 播放器的SurfaceView
     * @param displayConfig 鱼眼显示参数
     * @return true 参数设置成功
     */
    boolean setFisheyeParams(SurfaceView surfaceView, DisplayConfig displayConfig);

    /**
     * 设置比特率参数
     * 
     * @param surfaceView 播放器的SurfaceView
     * @param bitrate 比特率信息
     * @return true 设置成功
     */
    boolean applyBitrate(SurfaceView surfaceView, Bitrate2 bitrate);

    /**
     * 设置区域
     * 
     * @param surfaceView 播放器的SurfaceView
     * @param enabled true 启用区域
     * @param region1 第一个区域坐标
     * @param region2 第二个区域坐标
     * @return true 区域设置成功
     */
    boolean setRegion(SurfaceView surfaceView, boolean enabled, FloatRect region1, FloatRect region2);

    // ==================== 预览监听器内部接口 ====================

    /**
     * 预览监听器接口
     * 
     * <p>用于监听播放状态变化的回调接口。</p>
     */
    public static interface PreviewListener {

        /**
         * 播放结束回调
         * 
         * @param playerBase 播放器基类
         */
        void onFinish(PlayerBase playerBase);

        /**
         * 状态变化回调
         * 
         * @param active true 播放已启动
         * @param status 当前状态码
         * @param playerBase 播放器基类
         */
        void onStatus(boolean active, int status, PlayerBase playerBase);

        /**
         * 错误回调
         * 
         * @param playerBase 播放器基类
         */
        void onError(PlayerBase playerBase);

        /**
         * 停止回调
         * 
         * @param playerBase 播放器基类
         */
        void onStop(PlayerBase playerBase);

        /**
         * 启动回调
         * 
         * @param playerBase 播放器基类
         */
        void onStart(PlayerBase playerBase);
    }
}
