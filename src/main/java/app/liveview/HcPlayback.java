/*
 * Plays a recorded time range from a device through the network SDK's playback-by-time API and
 * hands received data to the decoder port from FilePlayer. start opens the playback, sets the data
 * callback, optionally requests transcoding, starts it and waits for a first frame. It then
 * schedules HcTickListener and registers HcMessageCallback; stop reverses this under the same
 * startLock. Once the tick listener sees the SDK report position 100, it sets started, and pause
 * and resume then touch only the local player.
 */
package app.liveview;

import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;
import com.hikvision.netsdk.NET_DVR_STREAM_INFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.NET_DVR_VOD_PARA;
import com.hikvision.netsdk.PlaybackCallBack;

import app.util.ExceptionManager;
import app.sdk.util.TaskRunner;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.TimedBinding;
import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.StreamInfo;
import app.playback.quality.model.Bitrate2;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public class HcPlayback extends FilePlayer {
    /**
     * Both are created once in the constructor. start passes dataCallback to the SDK and registers
     * messageCallback only after a successful start.
     */
    private PlaybackCallBack dataCallback = null;
    private ExceptionManager.ExceptionListener messageCallback = null;

    public HcPlayback(SurfaceBinding config) {
        super(config);
        initCallbacks5();
    }

    /**
     * Calendar months are zero-based, so one is added: March gives MONTH 2 and dwMonth 3. The
     * other fields copy across, and milliseconds are dropped.
     */
    private NET_DVR_TIME toDvrTime(Calendar time) {
        NET_DVR_TIME dvrTime = new NET_DVR_TIME();
        dvrTime.dwYear = time.get(Calendar.YEAR);
        dvrTime.dwMonth = time.get(Calendar.MONTH) + 1;
        dvrTime.dwDay = time.get(Calendar.DAY_OF_MONTH);
        dvrTime.dwHour = time.get(Calendar.HOUR_OF_DAY);
        dvrTime.dwMinute = time.get(Calendar.MINUTE);
        dvrTime.dwSecond = time.get(Calendar.SECOND);
        return dvrTime;
    }

    /**
     * Stores transcoding settings in the binding under startLock, so a start in progress never
     * sees them change; a null info marks them inactive. They are read by the next start, and the
     * method always returns true.
     */
    public boolean applyCompressionInfo(Bitrate2 info) {
        synchronized (startLock) {
            getConfig().configure(null != info,info);
            return true;
        }
    }

    /**
     * Works only with a decoder port in PAUSE state; otherwise it records 5607 and returns false.
     * The local player is unpaused first. While started is false, the device playback is also
     * restarted, and a failure there returns false with the state still PAUSE.
     */
    @Override
    public boolean resume2() {
        if (-1 != port && BasePlayer.PlayState.PAUSE == playState) {
            if (!Player.getInstance().pause(port, 0)) {
                setPlayerError(Player.getInstance().getLastError(port));
                return false;
            }
            if (started) {
                playState = BasePlayer.PlayState.PLAY;
            } else if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(streamHandle, HCNetSDK.NET_DVR_PLAYRESTART,
                    null, 0, null)) {
                setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            } else {
                playState = BasePlayer.PlayState.PLAY;
            }
            return true;
        }
        setErrorCode(5607);
        return false;
    }

    @Override
    public TimedBinding getConfig() {
        return (TimedBinding) super.getConfig();
    }

    /**
     * Mirrors resume2 for PLAY state: the local player is paused first. If pausing the device
     * playback fails, the player is unpaused again so both stay in step.
     */
    @Override
    public boolean pause() {
        if (-1 != port && BasePlayer.PlayState.PLAY == playState) {
            if (!Player.getInstance().pause(port, 1)) {
                setPlayerError(Player.getInstance().getLastError(port));
                return false;
            }
            if (started) {
                playState = BasePlayer.PlayState.PAUSE;
            } else if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(streamHandle, HCNetSDK.NET_DVR_PLAYPAUSE, null, 0, null)) {
                setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                Player.getInstance().pause(port, 0);
                return false;
            } else {
                playState = BasePlayer.PlayState.PAUSE;
            }
            return true;
        }
        setErrorCode(5607);
        return false;
    }

    /**
     * Runs under startLock. Each failure after the playback handle exists stops the device
     * playback, resets streamHandle to -1, sets STOP and returns false.
     */
    @Override
    public boolean start() {
        synchronized (startLock) {
            if (!super.start()) {
                return false;
            }

            NET_DVR_VOD_PARA recordInfo = new NET_DVR_VOD_PARA();
            NET_DVR_STREAM_INFO struIDInfo = new NET_DVR_STREAM_INFO();
            TimedBinding config = getConfig();
            FlaggedParams wnd = config.getParams();
            StreamInfo win = config.getIndexedParams();
            NET_DVR_TIME start = toDvrTime(config.getStart());
            NET_DVR_TIME end = toDvrTime(config.getEnd());
            struIDInfo.dwChannel = win.getChannel();
            recordInfo.struIDInfo = struIDInfo;
            recordInfo.struBeginTime = start;
            recordInfo.struEndTime = end;
            byte streamType;
            // A stream type of 0 passes through; every other value, including negatives, becomes
            // 1.
            if (win.getStreamType() == 0) {
                streamType = 0;
            } else {
                streamType = 1;
            }
            recordInfo.byStreamType = streamType;

            Log.i("", "StreamConvert====回放码流类型1:" + recordInfo.byStreamType);
            // The handle is kept in streamHandle; -1 means the request failed and there is nothing
            // to stop.
            streamHandle = HCNetSDK.getInstance().NET_DVR_PlayBackByTime_V40(wnd.getIndex(), recordInfo);
            if (-1 == streamHandle) {
                playState = BasePlayer.PlayState.STOP;
                setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }

            // Without the data callback no data reaches feedData, so a failure here ends the
            // start.
            if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(streamHandle, dataCallback)) {
                playState = BasePlayer.PlayState.STOP;
                setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }

            // When transcoding is active, the settings come from the binding; missing settings end
            // the start and stop the playback already opened.
            if (config.isActive()) {
                Bitrate2 info = config.getInfo();
                if(null == info) {
                    playState = BasePlayer.PlayState.STOP;
                    setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamHandle);
                    streamHandle = -1;
                    return false;
                }

                NET_DVR_COMPRESSION_INFO_V30 compression = new NET_DVR_COMPRESSION_INFO_V30();
                // byteValue keeps only the low 8 bits of the id: 5 stays 5, 300 becomes 44.
                byte resolution = Integer.valueOf(info.getId()).byteValue();
                int frameRate = info.getUnit();
                int bitrate = info.getRawValue();
                compression.byResolution = resolution;
                compression.dwVideoFrameRate = frameRate;
                compression.dwVideoBitrate = bitrate;

                // 33: playback transcoding control
                if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V50(streamHandle,
                        33, compression,
                        null)) {
                    playState = BasePlayer.PlayState.STOP;
                    setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamHandle);
                    streamHandle = -1;
                    return false;
                }
            }

            // The playback is started only after the data callback and any transcoding request are
            // in place.
            if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(streamHandle, HCNetSDK.NET_DVR_PLAYSTART,
                    null, 0, null)) {
                playState = BasePlayer.PlayState.STOP;
                setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamHandle);
                streamHandle = -1;
                return false;
            }

            // With no frame in time, the device playback is stopped and the decoder released, and
            // startIfEnabled decides the result.
            if (!waitForFrameTimeout()) {
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamHandle);
                streamHandle = -1;
                release();
                return startIfEnabled(config);
            }
            // Cleared so that pause and resume control the device playback again until the tick
            // listener sees position 100.
            started = false;
            TaskRunner.getInstance().addTask(frameSink);
            playState = BasePlayer.PlayState.PLAY;
            // Registered last and only on success; stop removes it whenever a handle is still
            // held.
            ExceptionManager.getInstance().addListener(messageCallback);
            return true;
        }
    }

    /**
     * The state goes to STOP first. Then the tick task is removed, recording stopped, and the
     * message listener and device playback released if a handle exists; finally the decoder is
     * released and the base class stopped.
     */
    @Override
    public void stop() {
        synchronized (startLock) {
            playState = BasePlayer.PlayState.STOP;
            if(null!=frameSink)
                TaskRunner.getInstance().removeTask(frameSink);

            if(statusTracker.isRecording())
                statusTracker.stopRecord();

            if(streamHandle!=-1){
                ExceptionManager.getInstance().removeListener(messageCallback);
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(streamHandle);
                streamHandle = -1;
            }

            release();

            super.stop();
        }
    }

    public static void checkEnd(HcPlayback playback) {
        playback.checkPlaybackEnd();
    }

    /**
     * A position of 100 from the SDK sets started and passes a null buffer with length -1 to the
     * decoder port. This repeats on every tick while the position stays 100.
     */
    private void checkPlaybackEnd() {
        int pos = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(streamHandle);
        if (pos == 100) {
            started = true;
            Player.getInstance().inputData(port, null, -1);
        }
    }


    /**
     * HcMessageCallback reads getConfig in its own constructor, so this must run after super has
     * stored the binding, as the constructor does.
     */
    public void initCallbacks5() {
        dataCallback = new HcPlayDataCallback(this);
        frameSink = new HcTickListener(this);
        messageCallback = new HcMessageCallback(this);
    }
}
