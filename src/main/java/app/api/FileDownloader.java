package app.api;

import app.device.VpnProfile;
import app.device.stream.BaseChannel;
import app.device.stream.LocalChannel;

/**
 * 文件下载器接口
 * 
 * <p>支持启动下载任务、暂停/恢复下载、获取下载状态等操作。</p>
 * 
 */
public interface FileDownloader {

    /**
     * 启动下载
     * 
     * @param localChannel 本地通道信息
     */
    void startDownload(LocalChannel localChannel);

    /**
     * 暂停下载
     * 
     * @param baseChannel 基础通道信息
     * @param state 通道状态码
     * @return true 暂停成功
     */
    boolean pauseDownload(BaseChannel baseChannel, int state);

    /**
     * 恢复下载
     * 
     * @param baseChannel 基础通道信息
     * @param state 通道状态码
     * @return true 恢复成功
     */
    boolean resumeDownload(BaseChannel baseChannel, int state);

    /**
     * 获取下载数量
     * 
     * @param baseChannel 基础通道信息
     * @return 下载任务数量
     */
    int getDownloadCount(BaseChannel baseChannel);

    /**
     * 检查是否正在下载
     * 
     * @param profile VPN设备配置信息
     * @param localChannel 本地通道信息
     * @return true 正在下载
     */
    boolean isDownloading(VpnProfile profile, LocalChannel localChannel);

    /**
     * 检查下载是否完成
     * 
     * @param localChannel 本地通道信息
     * @return true 下载已完成
     */
    boolean isFinished(LocalChannel localChannel);

    /**
     * 检查下载是否失败
     * 
     * @param localChannel 本地通道信息
     * @return true 下载失败
     */
    boolean isFailed(LocalChannel localChannel);

    /**
     * 停止下载
     * 
     * @param profile VPN设备配置信息
     * @param localChannel 本地通道信息
     */
    void stopDownload(VpnProfile profile, LocalChannel localChannel);

    /**
     * 获取下载状态
     * 
     * @param baseChannel 基础通道信息
     * @return 下载状态码
     */
    int getDownloadState(BaseChannel baseChannel);

    /**
     * 清空所有下载记录
     */
    void clearDownloads();
}
