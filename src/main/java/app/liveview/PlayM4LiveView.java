/*
 * Plays a recorded file through the Player library on a surface. startPlayback acquires a port,
 * registers callbacks, opens the file, starts display and waits for the first frame, undoing the
 * steps already taken when any one fails. playState moves from START to PLAY, between PLAY and
 * PAUSE, and from any state to STOP; the timing, seek and pause methods check it together with
 * port before touching the player. PTZ, recording and the three listener overrides do nothing
 * here.
 */
package app.liveview;

import app.effect.binding.NamedBinding;
import app.effect.binding.SurfaceBinding;
import app.video.record.RecordCallbacks;
import app.sdk.util.WriteMode;
import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class PlayM4LiveView extends BasePlayer {

    /**
     * Set in the constructor and registered on the port before openFile, so the file-reference
     * callback is in place when the file opens.
     */
    public PlayerCallBack.PlayerFileRefCB fileRefCallback = null;


    public PlayM4LiveView(SurfaceBinding param) {
        super(param);
        initCallbacks2();
    }

    public void initCallbacks2() {
        fileRefCallback = new FileRefCallback(this);
    }


    /**
     * Runs under startLock through start(); the waitForFrame failure path calls start() again,
     * which re-enters the same lock.
     */
    public final boolean startPlayback() {
        final NamedBinding configBinding = getConfig();
        // No valid surface means error 5606 before any player state changes.
        boolean holderValid = waitForSurface();
        if (!holderValid) {
            setErrorCode(5606);
            return false;
        }
        // A held port fails with 5607, so calling start twice without a stop between never opens a
        // second port.
        if (-1 != port) {
            setErrorCode(5607);
            return false;
        }
        // START marks the opening window, during which the timing and seek checks reject calls.
        playState = PlayState.START;
        configBinding.getHolder().addCallback(this);
        port = Player.getInstance().getPort();
        // This failure comes before addPortCount, so this path alone does not decrement the count.
        if (-1 == port) {
            playState = PlayState.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }

        // 播放端口数加1
        addPortCount(1);
        applyRenderSettings(0);

        //打开文件完成的回调
        if (!Player.getInstance().setFileRefCB(port, fileRefCallback)) {
            playState = PlayState.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            // Each later failure undoes what has succeeded so far: it frees the port and returns
            // the count, adding closeFile once openFile has run and stop once play has.
            Player.getInstance().freePort(port);
            port = -1;
            addPortCount(-1);
            return false;
        }

        if (!Player.getInstance().openFile(port, configBinding.getName())) {
            playState = PlayState.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().freePort(port);
            port = -1;
            addPortCount(-1);
            return false;
        }

        // Soft decoding is requested on every start.
        final int DEFAULT_DECODE = WriteMode.SOFT.getCode();
        Player.getInstance().setHardDecode(port, DEFAULT_DECODE);

        if (!Player.getInstance().setDisplayCB(port, displayCallback)) {
            playState = PlayState.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            addPortCount(-1);
            return false;
        }

        if (!Player.getInstance().play(port, configBinding.getHolder())) {
            playState = PlayState.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            addPortCount(-1);
            return false;
        }

        if (!Player.getInstance().setFileEndCB(port, playEndCallback)) {
            playState = PlayState.STOP;
            setPlayerError(Player.getInstance().getLastError(port));
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            addPortCount(-1);
            return false;
        }

        // If no frame arrives, the playing port is torn down fully. With isEnabled true, the flag
        // is cleared and start() runs once more; if that pass also fails, isEnabled reads false
        // and the call ends with error 200 in STOP.
        boolean created = waitForFrame();
        if (!created) {
            Player.getInstance().stop(port);
            Player.getInstance().closeFile(port);
            Player.getInstance().freePort(port);
            port = -1;
            addPortCount(-1);
            if (configBinding.isEnabled()) {
                configBinding.setEnabled(false);
                return start();
            }
            setPlayerError(200);
            playState = PlayState.STOP;
            return false;
        }

        playState = PlayState.PLAY;

        return true;
    }

    @Override
    public boolean start() {
        synchronized (startLock) {
            return startPlayback();
        }
    }

    @Override
    public void stop() {
        synchronized (startLock) {
            playState = PlayState.STOP;
            // A port of -1 means nothing was opened, so only the parent's stop runs.
            if (port >= 0) {
                Player.getInstance().closeFile(port);
                release();
            }
            super.stop();
        }
    }

    @Override
    public boolean pause() {
        // Only a playing port can pause; a paused, stopped or starting view fails with 5607.
        if (-1 == port || PlayState.PLAY != playState) {
            setErrorCode(5607);
            return false;
        }
        // 1 表示暂停
        if (!Player.getInstance().pause(port, 1)) {
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }
        playState = PlayState.PAUSE;
        return true;
    }

    @Override
    public boolean resume2() {
        if (-1 == port || PlayState.PAUSE != playState) {
            setErrorCode(5607);
            return false;
        }
        // 0 表示恢复
        if (!Player.getInstance().pause(port, 0)) {
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }
        playState = PlayState.PLAY;
        return true;
    }

    /**
     * 获取文件总帧数
     */
    public final int getFileTotalFrames2() {
        // Returns -1 both for a rejected state and for a player failure; only the player failure
        // records the player's error.
        if (-1 == port || PlayState.STOP == playState || PlayState.START == playState) {
            setErrorCode(5607);
            return -1;
        }
        int ret = Player.getInstance().getFileTotalFrames(port);
        if (-1 == ret) {
            setPlayerError(Player.getInstance().getLastError(port));
        }
        return ret;
    }

    /**
     * 获取当前播放的总时间
     */
    @Override
    public long getFileTime2() {
        if (-1 == port || PlayState.STOP == playState || PlayState.START == playState) {
            setErrorCode(5607);
            return -1;
        }
        long ret = Player.getInstance().getFileTime(port);
        if (-1L == ret) {
            setPlayerError(Player.getInstance().getLastError(port));
        }
        return ret;
    }

    /**
     * 获取当前播放的文件播放时长
     */
    @Override
    public int getPlayedTime2() {
        if (-1 == port || PlayState.STOP == playState || PlayState.START == playState) {
            setErrorCode(5607);
            return -1;
        }
        int ret = Player.getInstance().getPlayedTime(port);
        if (-1 == ret) {
            setPlayerError(Player.getInstance().getLastError(port));
        }
        return ret;
    }

    /**
     * 设置播放位置
     */
    @Override
    public boolean seek(long value) {
        if (-1 == port || PlayState.STOP == playState || PlayState.START == playState) {
            setErrorCode(5607);
            return false;
        }

        // A zero or negative length, including the -1 failure value, stops the seek. value must be
        // in the same units as getFileTime2.
        long fileTime = getFileTime2();
        if (fileTime <= 0L) {
            return false;
        }

        // The target frame is value's fraction of the file time, times the frame count, truncated.
        // For example, value 30000 of 60000 with 1500 frames gives frame 750.
        int frameIndex = getFileTotalFrames2();
        double fileTimed = value;
        double fileTotalTimed = fileTime;
        fileTimed = fileTimed / fileTotalTimed;

        if (!Player.getInstance().setCurrentFrameNum(port, (int) (fileTimed * frameIndex))) {
            setPlayerError(Player.getInstance().getLastError(port));
            return false;
        }
        return true;
    }

    /**
     * Listener registration is ignored for file playback.
     */
    @Override
    public void addProgressListener(ProgressListener param) {

    }

    @Override
    public void addEndListener(EndListener param) {

    }

    @Override
    public void addDataListener(RecordCallbacks.FileRotation rotation) {

    }

    /**
     * PTZ and recording do not apply to file playback, so these always return false.
     */
    @Override
    public boolean controlPtzPreset(int command, int presetIndex) {
        return false;
    }

    @Override
    public boolean controlPtzAction(boolean isPtzStop, int command, int speed) {
        return false;
    }

    @Override
    public boolean startRecording(String savePath, String rawSavePath) {
        return false;
    }

    @Override
    public boolean stopRecording() {
        return false;
    }


    @Override
    public NamedBinding getConfig() {
        return (NamedBinding) super.getConfig();
    }
}
