package app.api;

import java.util.Calendar;

import app.device.stream.LocalChannel;

/**
 * 播放记录查询接口
 * 
 * <p>支持按时间范围和通道查询录像记录。</p>
 * 
 */
public interface PlaybackQuery {

    /**
     * 查询播放记录
     * 
     * @param playMode 播放模式
     * @param channel 本地通道信息
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return true 查询成功
     */
    boolean queryPlayback(int playMode, LocalChannel channel, Calendar startTime,
                          Calendar endTime);
}
