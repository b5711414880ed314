/*
 * Plays recorded video for a time range through either a CAS client session or an RTSP engine,
 * feeding received data to the decoder port inherited from FilePlayer. start opens a stream, waits
 * for a first frame, then schedules a CasTickListener on the TaskRunner; stop undoes these steps
 * under the same startLock. The CAS and RTSP callbacks and the tick listener each hold this
 * instance and reach its private state through the static accessors. streamHandle together with
 * streamType decides which client pause, resume and stop talk to.
 */
package app.liveview;

import android.text.TextUtils;

import app.effect.binding.ConfigBinding;
import app.effect.binding.ScheduledBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.params.ChannelParams;
import app.effect.binding.params.DisplayParams;
import app.effect.binding.params.StreamInfo;
import app.sdk.util.AppLogger;
import app.sdk.util.TaskRunner;
import app.sdk.util.TimeUtils;
import app.token.TokenPool;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.ABS_TIME;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

/**
 * 回放
 */
public class CasRtspPlayback extends FilePlayer {


    /**
     * Both callbacks are created once in the constructor and handed to the client each time a
     * session or engine is created.
     */
    private CASClientCallback casCallback = null;
    private RtspClientCallback rtspCallback = null;
    /**
     * Position seen on the previous tick; CasTickListener compares each new position with it to
     * detect stalls and the approach to the end time.
     */
    private long lastTime = 0;
    /**
     * Counts consecutive ticks with an unchanged position; reaching 100 reports the end of
     * playback.
     */
    private int stallCount = 0;
    /**
     * Once set, the tick listener returns at once on every tick; nothing in this class clears it.
     */
    private boolean ended = false;
    /**
     * Set by flushDecoder and cleared only after a successful start; while set, the tick listener
     * skips stall checks and progress reports.
     */
    private boolean needsFlush = false;


    public CasRtspPlayback(SurfaceBinding config) {
        super(config);
        initCallbacks6();
    }

    /**
     * These static accessors let the callbacks and tick listener, which are separate classes, read
     * and change this instance's private fields; the setters return the value they store.
     */
    public static int setStallCount(CasRtspPlayback playback, int count) {
        playback.stallCount = count;
        return count;
    }

    public static long setLastTime(CasRtspPlayback playback, long time) {
        playback.lastTime = time;
        return time;
    }

    public static void flushFromCallback(CasRtspPlayback playback) {
        playback.flushDecoder();
    }

    public static boolean isEnded(CasRtspPlayback playback) {
        return playback.ended;
    }

    public static boolean isFlushPending(CasRtspPlayback playback) {
        return playback.needsFlush;
    }

    public static long getLastTime(CasRtspPlayback playback) {
        return playback.lastTime;
    }

    public static int getStallCount(CasRtspPlayback playback) {
        return playback.stallCount;
    }

    /**
     * Post-increment returns the count from before the increase, so CasTickListener reads
     * getStallCount afterwards to test the new value.
     */
    public static int incrementStallCount(CasRtspPlayback playback) {
        return playback.stallCount++;
    }

    public static void notifyEnded(CasRtspPlayback playback) {
        playback.markEnded();
    }

    /**
     * The status listener, if any, is told before ended is set; with no listener the playback is
     * still marked ended.
     */
    private void markEnded() {
        if (null != statusListener ){
            statusListener.onEnd();
        }
        ended = true;
    }
    /* package */ void flushDecoder() {
        // Setting the flag first halts progress reporting by the tick listener; then a null buffer
        // with length -1 is passed to the decoder port.
        needsFlush = true;
        Player.getInstance().inputData(port, null, -1);
    }

    /**
     * Called from the constructor, so all three helpers exist before start hands them to a client
     * or the TaskRunner. A later call replaces them with new instances, while clients already
     * holding the old ones keep them.
     */
    public void initCallbacks6(){
        casCallback = new CasPlaybackCallback(this);
        rtspCallback = new RtspPlaybackCallback(this);
        frameSink = new CasTickListener(this);
    }

    /**
     * Fills server and stream descriptors from the binding's params, opens a CAS session with
     * casCallback, and requests playback between the formatted start and end times. On any failure
     * it records a network error and returns false.
     */
    private boolean startCas() {
        streamType = BasePlayer.StreamType.CAS;
        ScheduledBinding wnd = getConfig();
        ChannelParams param = wnd.getParams();
        StreamInfo info = wnd.getRangeParams();
        Calendar start = wnd.getStart();
        Calendar end = wnd.getEnd();

        ST_SERVER_INFO si = new ST_SERVER_INFO();
        si.szServerIP = param.getUser();
        si.nServerPort = param.getPort();
        ST_STREAM_INFO streamInfo = new ST_STREAM_INFO();
        streamInfo.iChannel = info.getChannel();
        streamInfo.iStreamType = 1;
        streamInfo.szClientSession = Shipin7NetSDK.getSessionId();
        // A flags value of 1 takes the device address and two ports from getPassword, getRetries
        // and getBufferSize; any other value takes them from getToken, getWidth and getHeight.
        if (1 == param.getFlags()) {
            streamInfo.szDevIP = param.getPassword();
            streamInfo.iDevCmdPort = param.getRetries();
            streamInfo.iDevStreamPort = param.getBufferSize();
        } else {
            streamInfo.szDevIP = param.getToken();
            streamInfo.iDevCmdPort = param.getWidth();
            streamInfo.iDevStreamPort = param.getHeight();
        }
        streamInfo.szDevSerial = param.getQuery();
        streamInfo.szPermanetkey = param.getLabel();//永久取流permanentkey
        streamInfo.szKey = param.getAddress();//权限验证码validcode
        streamInfo.szOperationCode = param.getPath();//操作类型operation
        streamInfo.enEncryptType = 1;
        streamInfo.szServerIP = param.getUser();
        streamInfo.iServerPort = param.getPort();

        // The session handle is kept in streamHandle; -1 means no session was created.
        streamHandle = CASClient.getInstance().createSession(casCallback);
        if (-1 == streamHandle) {
            setNetworkError(CASClient.getInstance().getLastError());
            return false;
        }

        if (!CASClient.getInstance().playbackStart(streamHandle, streamInfo, TimeUtils.formatTimestamp(start),
                TimeUtils.formatTimestamp(end))) {
            setNetworkError(CASClient.getInstance().getLastError());
            // The session opened above is destroyed, so a refused playback request does not leave
            // that session open.
            CASClient.getInstance().destroySession(streamHandle);
            return false;
        }
        return true;
    }

    /**
     * Creates an RTSP engine with rtspCallback, takes a token from TokenPool, builds an rtsp URL
     * and requests playback by absolute time. Each failure after the engine exists releases it and
     * sets streamHandle back to -1.
     */
    private boolean startRtsp() {

        streamType = BasePlayer.StreamType.RTSP;
        ScheduledBinding wnd = getConfig();
        ChannelParams p = wnd.getParams();
        StreamInfo info = wnd.getRangeParams();
        DisplayParams d = wnd.getDisplay();
        Calendar start = wnd.getStart();
        Calendar end = wnd.getEnd();

        // The engine handle is kept in streamHandle; -1 means no engine was created.
        streamHandle = RtspClient.getInstance().createRtspClientEngine(rtspCallback, 0);
        if (-1 == streamHandle) {
            setStreamError(RtspClient.getInstance().getLastError());
            return false;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(d.getPreset());
        sb.append("/vtdutoken").append("?").append("ssid").append("=").append(Shipin7NetSDK.getSessionId()).append("&").append("sn").append("=").append(p.getQuery()).append("&").append("cno").append("=").append(info.getChannel()).append("&").append("key").append("=").append(p.getPath()).append("_").append(1).append("_").append(p.getAddress());
        String token = TokenPool.getInstance().takeToken();
        // Without a token the URL cannot be completed, so the fixed code 99991 is recorded and the
        // engine is released before returning.
        if (TextUtils.isEmpty(token)) {
            AppLogger.logException(new Throwable("获取token失败"));
            setErrorCode(99991);
            RtspClient.getInstance().releaseRtspClientEngineer(streamHandle);
            streamHandle = -1;
            return false;
        }
        String pks = p.getLabel();
        // An empty label is written into the URL as the literal text null.
        if (TextUtils.isEmpty(pks)) {
            pks = "null";
        }
        // The host and port come from getTitle and getLevel. Colon-separated fields follow: query,
        // channel, two zeros, the start and end stamps, and the server user and port. After the
        // question mark come the session id, token, pks and the numbers 0 and 3.
        String url = new StringBuffer().append("rtsp://").append(p.getTitle()).append(":").append(p.getLevel()).append("/Cfile://").append(p.getQuery()).append(":").append(info.getChannel()).append(":").append("0").append(":").append("0")
                .append(":").append(TimeUtils.formatTimestamp(start)).append(":").append(TimeUtils.formatTimestamp(end)).append(":")
                .append(p.getUser()).append(":").append(p.getPort()).append("?").append(Shipin7NetSDK.getSessionId()).append(":")
                .append(token).append(":").append(pks).append(":").append(0).append(":").append(3).toString();
        // The same time range is also passed as ABS_TIME values alongside the URL.
        ABS_TIME a1 = TimeUtils.toAbsTime(start);
        ABS_TIME a2 = TimeUtils.toAbsTime(end);
        String name = p.getRole();
        // An empty role is replaced by a fixed user name.
        if (TextUtils.isEmpty(name)) {
            name = "admin";
        }
        String pwd = p.getLabel();
        if (TextUtils.isEmpty(pwd)) {
            pwd = "ABCDEF";
        }
        if (!RtspClient.getInstance().playbackByTime(streamHandle, url, name, pwd, a1, a2)) {
            setStreamError(RtspClient.getInstance().getLastError());
            RtspClient.getInstance().releaseRtspClientEngineer(streamHandle);
            streamHandle = -1;
            return false;
        }
        return true;
    }

    /**
     * Stops and destroys the session only when a handle exists, then resets it to -1, so a second
     * call does nothing.
     */
    private void stopCas() {
        if (streamHandle != -1) {
            CASClient.getInstance().playbackStop(streamHandle);
            CASClient.getInstance().destroySession(streamHandle);
            streamHandle = -1;
        }
    }

    /**
     * Same pattern for the RTSP engine: stop, release, then reset the handle so repeat calls do
     * nothing.
     */
    private void stopRtsp() {
        if (streamHandle != -1) {
            RtspClient.getInstance().stopRtspProc(streamHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(streamHandle);
            streamHandle = -1;
        }
    }

    /**
     * Works only with a decoder port in PAUSE state; otherwise it records 5607 and returns false.
     * The local player is unpaused first. The remote stream is resumed only while started is
     * false, through the client streamType names. A remote failure returns false with the player
     * already unpaused and the state still PAUSE.
     */
    @Override
    public boolean resume2() {
        if (-1 != port && BasePlayer.PlayState.PAUSE == playState) {
            if (!Player.getInstance().pause(port, 0)) {

                setPlayerError(Player.getInstance().getLastError(port));
                return false;
            }
            if (!started) {
                if (streamType == BasePlayer.StreamType.CAS) {
                    if (!CASClient.getInstance().playbackResume(streamHandle)) {
                        setNetworkError(CASClient.getInstance().getLastError());
                        return false;
                    }
                } else {
                    if (!RtspClient.getInstance().resume(streamHandle)) {
                        setStreamError(RtspClient.getInstance().getLastError());
                        return false;
                    }
                }
            }
            playState = BasePlayer.PlayState.PLAY;
            return true;
        }
        setErrorCode(5607);
        return false;
    }

    @Override
    public ScheduledBinding getConfig() {
        return (ScheduledBinding) super.getConfig();
    }

    /**
     * Works only with a decoder port in PLAY state; otherwise it records 5607 and returns false.
     * If pausing the remote stream fails, the local player is unpaused again so decoder and stream
     * stay in step, and the state stays PLAY.
     */
    @Override
    public boolean pause() {
        if (-1 != port && BasePlayer.PlayState.PLAY == playState) {
            if (!Player.getInstance().pause(port, 1)) {

                setPlayerError(Player.getInstance().getLastError(port));
                return false;
            }
            if (!started) {
                if (streamType == BasePlayer.StreamType.CAS) {
                    if (!CASClient.getInstance().playbackPause(streamHandle)) {
                        setNetworkError(CASClient.getInstance().getLastError());
                        Player.getInstance().pause(port, 0);
                        return false;
                    }
                } else {
                    if (!RtspClient.getInstance().pause(streamHandle)) {
                        setStreamError(RtspClient.getInstance().getLastError());
                        Player.getInstance().pause(port, 0);
                        return false;
                    }
                }
            }
            playState = BasePlayer.PlayState.PAUSE;
            return true;
        }
        setErrorCode(5607);
        return false;
    }

    /**
     * Runs under startLock, so it cannot overlap stop. Flags 0 and 1 try CAS first and fall back
     * to RTSP, flags 2 uses RTSP only, and any other value leaves ret false and the state STOP.
     */
    @Override
    public boolean start() {
        synchronized (startLock) {
            if (!super.start()) {
                return false;
            }
            ConfigBinding config = getConfig();
            int flags = config.getParams().getFlags();
            boolean ret = false;

            switch (flags) {
                case 0:
                case 1:
                    ret = startCas();
                    if (!ret)
                        ret = startRtsp();
                    break;
                case 2:
                    ret = startRtsp();
                    break;
            }

            if (!ret) {
                playState = BasePlayer.PlayState.STOP;
                return false;
            }
            // With no frame in time, the stream is closed through the client streamType names
            // (RTSP after a fallback, since startRtsp overwrote it). The decoder is released and
            // startIfEnabled decides the result.
            if (!waitForFrameTimeout()) {
                if (streamType == BasePlayer.StreamType.CAS) {
                    stopCas();
                } else {
                    stopRtsp();
                }
                release();
                return startIfEnabled(config);
            }
            // Clears a flush left over from an earlier run, before the task is scheduled, so the
            // tick listener reports progress again.
            needsFlush=false;
            TaskRunner.getInstance().addTask(frameSink);
            playState = BasePlayer.PlayState.PLAY;
            return true;
        }
    }

    /**
     * The state goes to STOP first, so any later tick returns early. Then the tick task is
     * removed, recording stopped, the stream closed, the decoder released and the base class
     * stopped.
     */
    @Override
    public void stop() {
        synchronized (startLock) {
            playState = BasePlayer.PlayState.STOP;
            if(null!=frameSink)
                TaskRunner.getInstance().removeTask(frameSink);
            if(statusTracker.isRecording())
                statusTracker.stopRecord();
            if (streamType == BasePlayer.StreamType.CAS)
                stopCas();
            else
                stopRtsp();
            release();
            super.stop();
        }
    }

}
