/*
 * Common contract for the players in this package: start, stop, pause and resume, seeking and
 * timing queries, PTZ, recording, sound, display and fisheye settings, frame capture, and listener
 * registration. The implementations here report failure by returning false or -1 and recording an
 * error code that getErrorCode returns.
 */
package app.liveview;

import app.effect.binding.params.FishEyeParams;
import app.effect.binding.params.RegionParams;
import app.video.record.RecordCallbacks;

public interface PlayerControl {

    /**
     * 开始播放
     */
    public boolean start();

    /**
     * 停止播放
     */
    public void stop();

    /**
     * 暂停播放
     */
    public boolean pause();

    /**
     * 恢复播放
     */
    public boolean resume2();

    /**
     * 去尾播放（跳帧播放）
     */
    public boolean fastForward();

    /**
     * 设置鱼眼显示效果
     */
    public boolean setFisheyeEffect(int effect);

    /**
     * 获取最近一次失败的错误码
     */
    public int getErrorCode();

    /**
     * 获取当前播放的文件播放时长
     */
    public int getPlayedTime2();

    /**
     * 获取当前播放的总时间
     */
    public long getFileTime2();

    /**
     * 停止录像
     */
    public boolean stopRecording();

    /**
     * 设置播放位置
     */
    public boolean seek(long position);

    /**
     * command is a player-neutral number that each implementation maps to its own command; in the
     * live views an unmapped number fails with 5606.
     */
    public boolean controlPtzPreset(int command, int presetIndex);

    /**
     * With isPtzStop false, the live views send a stop before starting the move; with true, they
     * send only the stop.
     */
    public boolean controlPtzAction(boolean isPtzStop, int command, int speed);

    /**
     * The file player in this package returns false here.
     */
    public boolean startRecording(String savePath, String rawSavePath);

    public FrameBuffer getFrame();

    public boolean setDisplayRegion(boolean flag, RegionParams first, RegionParams second);

    public long takeReceivedBytes();

    public boolean setFisheyeParams(FishEyeParams params);

    public boolean startSound();

    public boolean stopSound();

    public boolean isHardwareDecoding();

    public boolean slowDown();

    public void addProgressListener(ProgressListener listener);

    public void addCompletionListener(CompletionListener listener);

    public void addDataListener(RecordCallbacks.FileRotation rotation);

    public void addEndListener(EndListener listener);


    public static interface EndListener {
        public void onEnd();
    }

    public static interface CompletionListener {
        public void onComplete();
    }

    public static interface ProgressListener {
        public void onProgress(long progress);
    }

}
