/*
 * Wraps a PlayerControl built by EffectFactory to play a stored media file on a surface, and
 * tracks a stopped, playing or paused state. startPreview parses a device serial and channel
 * number from the file name, creates the player and registers a CompletionAdapter, which routes
 * completion back through notifyCompletion to the caller's OnCompleteListener. The control methods
 * act only while mediaPlayer is non-null; stop clears it, so startPreview must run again before
 * they succeed. savePicture names the captured image and thumbnail from the parsed serial and
 * channel, then posts a MediaItem to the EventBus.
 */
package app.preview;

import android.view.SurfaceHolder;

import app.device.MediaItem;
import app.effect.EffectFactory;
import app.effect.binding.NamedBinding;
import app.effect.binding.SurfaceBinding;
import app.filter.EventBus;
import app.liveview.FrameBuffer;
import app.liveview.PlayerControl;
import app.player.render.MediaCache;
import app.sound.settings.SoundSettings;
import app.util.FileNames;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 预览播放器封装类
 * 
 * <p>将底层播放器（PlayerControl）封装，提供统一的预览播放接口。</p>
 * 
 * <p>核心功能：</p>
 * <ul>
 *   <li>启动/停止预览</li>
 *   <li>暂停/恢复播放</li>
 *   <li>截图保存</li>
 *   <li>进度跳转</li>
 * </ul>
 */
public class PreviewPlayer {

    // ==================== 常量定义 ====================

    /** 播放状态：已停止 */
    public static final int STATE_STOPPED = 0;
    
    /** 播放状态：正在播放 */
    public static final int STATE_PLAYING = 1;
    
    /** 播放状态：已暂停 */
    public static final int STATE_PAUSED = 2;

    // ==================== 成员变量 ====================

    /** 底层播放器控制接口 */
    public PlayerControl mediaPlayer;
    
    /** 播放完成监听器 */
    public PreviewPlayer.OnCompleteListener completionListener;
    
    /** 设备序列号（从文件名解析） */
    public String deviceSerial;
    
    /** 通道号（从文件名解析） */
    public int channelNo;
    
    /** 当前播放状态 */
    public int state = STATE_STOPPED;

    // ==================== 回调接口 ====================

    /**
     * 播放完成监听器接口
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    // ==================== 播放控制方法 ====================

    /**
     * 暂停播放
     * 
     * @return true 暂停成功
     */
    public synchronized boolean pause() {
        if (this.mediaPlayer == null) {
            return false;
        }
        if (!this.mediaPlayer.pause()) {
            return false;
        }
        // State changes only after the underlying pause succeeds, so a failed pause leaves the
        // previous state in place.
        this.state = STATE_PAUSED;
        return true;
    }

    /**
     * 恢复播放
     * 
     * @return true 恢复成功
     */
    public synchronized boolean resume() {
        if (this.mediaPlayer == null) {
            return false;
        }
        if (!this.mediaPlayer.resume2()) {
            return false;
        }
        // As with pause, state becomes playing only when resume2 reports success.
        this.state = STATE_PLAYING;
        return true;
    }

    /**
     * 停止播放
     * 
     * <p>停止播放并释放播放器资源。</p>
     */
    public synchronized void stop() {
        if (this.mediaPlayer == null) {
            return;
        }
        this.mediaPlayer.stop();
        // Dropping the reference makes the later control calls return false or zero until
        // startPreview creates a new player.
        this.mediaPlayer = null;
        this.state = STATE_STOPPED;
    }

    /**
     * 启动预览
     * 
     * <p>根据文件名和SurfaceHolder启动预览播放。</p>
     * 
     * @param fileName     文件名（用于解析设备序列号和通道号）
     * @param surfaceHolder 显示表面
     * @return true 启动成功
     */
    public synchronized boolean startPreview(String fileName, SurfaceHolder surfaceHolder) {
        // A null holder is rejected before anything is parsed or created, so the fields keep their
        // earlier values.
        if (surfaceHolder == null) {
            return false;
        }
        // Parsing runs first so savePicture has a serial and channel. A name that does not match
        // the pattern leaves the previous values in place.
        parseFileName(fileName);
        // 创建带有命名绑定的播放器
        SurfaceBinding namedBinding = new NamedBinding(surfaceHolder, fileName);
        // 根据设置决定是否开启声音
        namedBinding.setEnabled(SoundSettings.getInstance().isEnabled());
        // The binding's enabled flag is copied from SoundSettings before the player is built, so
        // the new player starts with that sound setting.
        this.mediaPlayer = EffectFactory.create(namedBinding);
        // If start fails, the new player still stays in mediaPlayer, no completion listener is
        // added and state is not changed.
        if (!this.mediaPlayer.start()) {
            return false;
        }
        // 添加播放完成监听器
        this.mediaPlayer.addCompletionListener(new CompletionAdapter(this));
        this.state = STATE_PLAYING;
        return true;
    }

    /**
     * 保存截图
     * 
     * <p>获取当前帧并保存为图片和缩略图。</p>
     * 
     * @return true 保存成功
     */
    public synchronized boolean savePicture() {
        if (this.mediaPlayer == null) {
            return false;
        }
        // Image and thumbnail paths come from the same base name, so each capture's two files are
        // derived from one serial and channel pair.
        String baseFileName = FileNames.buildPath(this.deviceSerial, this.channelNo);
        String imagePath = FileNames.getDataPath(baseFileName, true);
        String thumbPath = FileNames.getIndexPath(baseFileName, true);
        // 获取当前帧
        FrameBuffer frame = this.mediaPlayer.getFrame();
        if (frame == null) {
            return false;
        }
        // 保存图片
        if (!MediaCache.getInstance().savePicture(frame, imagePath)) {
            // Only the image save decides the result; the thumbnail save's outcome is not checked.
            return false;
        }
        // 保存缩略图
        MediaCache.getInstance().saveThumbnail(frame, thumbPath);
        // 发布媒体项到事件总线
        File imageFile = new File(imagePath);
        // The MediaItem is posted only when the image file exists, dated with today's date in
        // yyyy-MM-dd form via %tF. The method returns true either way once the image save
        // succeeded.
        if (imageFile.exists()) {
            MediaItem mediaItem = new MediaItem(
                MediaItem.MediaType.PICTURE, 
                baseFileName + ".jpg", 
                imagePath, 
                thumbPath, 
                String.format(Locale.getDefault(), "%tF", Calendar.getInstance()),
                imageFile.lastModified()
            );
            EventBus.getInstance().post(mediaItem);
        }
        return true;
    }

    /**
     * 解析文件名获取设备序列号和通道号
     * 
     * <p>文件名格式：deviceSerial_channelNo_*</p>
     * 
     * @param fileName 文件完整路径
     */
    public final void parseFileName(String fileName) {
        // 去掉路径，只保留文件名
        int lastSeparator = fileName.lastIndexOf(File.separator);
        // A bare name with no separator is not parsed at all. Example: "/data/ABC_3_x.mp4" gives
        // short name "ABC_3_x.mp4", then "ABC_3", then serial "ABC" and channel 3.
        if (-1 == lastSeparator) {
            return;
        }
        String shortName = fileName.substring(lastSeparator + 1);
        // 去掉最后一个下划线之后的部分
        int lastUnderscore = shortName.lastIndexOf("_");
        // Less than 1 rejects both a missing underscore and one at the very start.
        if (lastUnderscore < 1) {
            return;
        }
        String nameWithouTimestamp = shortName.substring(0, lastUnderscore);
        // 分离设备序列号和通道号
        lastUnderscore = nameWithouTimestamp.lastIndexOf("_");
        // A second underscore is required, and it must not be the last character, so the channel
        // text is never empty. The serial can still be empty if it sits at index 0.
        if (lastUnderscore < 0 || lastUnderscore == nameWithouTimestamp.length() - 1) {
            return;
        }
        this.deviceSerial = nameWithouTimestamp.substring(0, lastUnderscore);
        String channelStr = nameWithouTimestamp.substring(lastUnderscore + 1);
        try {
            // On non-numeric channel text, channelNo keeps its old value even though deviceSerial
            // was already replaced.
            this.channelNo = Integer.parseInt(channelStr);
        } catch (NumberFormatException e) {
            // 解析失败，保持默认值
        }
    }

    // ==================== 状态查询方法 ====================

    /**
     * 通过进度百分比跳转
     * 
     * @param progress 0.0~1.0，播放进度百分比
     * @return true 跳转成功
     */
    public boolean seekToFraction(double progress) {
        synchronized (this) {
            if (this.mediaPlayer == null) return false;
            long totalTime = this.mediaPlayer.getFileTime2();
            // A zero or negative total time is treated as unknown length, and no seek is
            // attempted.
            if (totalTime <= 0) return false;
            // The target is total time times the fraction, truncated toward zero. For example, a
            // total of 60000 with progress 0.25 seeks to 15000. progress is not clamped to the 0
            // to 1 range.
            return this.mediaPlayer.seek((long) (((double) totalTime) * progress));
        }
    }

    /**
     * 打开声音
     * 
     * @return true 打开成功
     */
    public synchronized boolean startSound() {
        if (this.mediaPlayer == null) {
            return false;
        }
        return this.mediaPlayer.startSound();
    }

    /**
     * 关闭声音
     * 
     * @return true 关闭成功
     */
    public synchronized boolean stopSound() {
        if (this.mediaPlayer == null) {
            return false;
        }
        return this.mediaPlayer.stopSound();
    }

    /**
     * 获取总时长
     * 
     * @return long 总时长
     */
    public synchronized long getDuration() {
        if (this.mediaPlayer == null) {
            return 0L;
        }
        return this.mediaPlayer.getFileTime2();
    }

    /**
     * 获取当前播放状态
     * 
     * @return int 播放状态常量
     */
    public int getState() {
        // This read is not synchronized, unlike the methods that change state.
        return this.state;
    }

    /**
     * 获取当前播放位置
     * 
     * @return int 当前位置
     */
    public synchronized int getPosition() {
        if (this.mediaPlayer == null) {
            return 0;
        }
        return this.mediaPlayer.getPlayedTime2();
    }

    // ==================== 回调管理方法 ====================

    /**
     * 通知播放完成监听器
     * 
     * <p>当播放完成时由内部调用。</p>
     */
    public final void notifyListener() {
        // Copying to a local prevents a concurrent setCompletionListener(null) between the check
        // and the call from causing a null dereference.
        PreviewPlayer.OnCompleteListener listener = this.completionListener;
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 设置播放完成监听器
     * 
     * @param listener 监听器
     */
    public void setCompletionListener(PreviewPlayer.OnCompleteListener listener) {
        this.completionListener = listener;
    }

    /**
     * This is the static entry point CompletionAdapter uses to reach the instance's listener.
     */
    public static void notifyCompletion(PreviewPlayer player) {
        player.notifyListener();
    }
}
