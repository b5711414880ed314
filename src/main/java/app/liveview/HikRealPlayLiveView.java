/*
 * Plays a device's live preview through the network SDK. start opens a preview whose packets reach
 * feedData through RealDataCallback and waits for the first frame; on timeout it closes the
 * preview and hands the config to startIfEnabled. PTZ requests translate player-neutral commands
 * with toHikCommand and go to the decoder with the preview handle, so they work only once playing.
 * startLock serializes start and stop, which share streamHandle and playState.
 */
package app.liveview;

import app.effect.binding.PlaneBinding;
import app.effect.binding.SimpleBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.IndexedParams;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;

/**
 * Live view fed by a network SDK real-time preview. streamHandle holds the preview handle, and -1
 * means none is held.
 */
public class HikRealPlayLiveView extends StreamPlayer {

    /**
     * Made once in the constructor and passed to every preview start.
     */
    public RealPlayCallBack dataCallback = null;

    public HikRealPlayLiveView(SurfaceBinding param) {
        super(param);
        initCallbacks3();
    }

    public void initCallbacks3() {
        dataCallback = new RealDataCallback(this);
    }

    @Override
    public boolean controlPtzPreset(int command, int presetIndex) {
        // Unknown commands become -1 and fail with 5606 before the state check.
        int cmd = toHikCommand(command);
        if (-1 == cmd) {
            setErrorCode(5606);
            return false;
        }
        // A missing port fails with 5607, and so does a view that is stopped or still waiting for
        // its first frame.
        if (-1 == port || PlayState.STOP == playState
                || PlayState.START == playState) {
            setErrorCode(5607);
            return false;
        }
        // The decoder's own error is copied so that getErrorCode reports it.
        boolean ret = decoder.sdkPresetCtrl(streamHandle, cmd, presetIndex);
        if (!ret) {
            setErrorCode(decoder.getLastError2());
            return false;
        }
        return true;
    }

    @Override
    public boolean controlPtzAction(boolean isPtzStop, int command, int speed) {
        int cmd = toHikCommand(command);
        if (-1 == cmd) {
            setErrorCode(5606);
            return false;
        }
        if (-1 == port || PlayState.STOP == playState
                || PlayState.START == playState) {
            setErrorCode(5607);
            return false;
        }
        // A start request first calls the decoder with the stop flag true for the same command,
        // then with false. A stop request makes only the second call, with true.
        if (!isPtzStop) {
            boolean ret = decoder.sdkPtzCtrl(streamHandle, true, cmd, speed);
            if (!ret) {
                setErrorCode(decoder.getLastError2());
                return false;
            }
        }
        boolean ret = decoder.sdkPtzCtrl(streamHandle, isPtzStop, cmd, speed);
        if (!ret) {
            setErrorCode(decoder.getLastError2());
            return false;
        }
        return true;
    }

    /**
     * Maps commands 0–21 to SDK command numbers, for example 0 → 29, 9 → 11 and 21 → 39. Any other
     * value returns -1, which callers report as 5606.
     */
    public int toHikCommand(int command) {
        switch (command) {
            case 0:
                return 29;
            case 1:
                return 21;
            case 2:
                return 22;
            case 3:
                return 23;
            case 4:
                return 24;
            case 5:
                return 25;
            case 6:
                return 27;
            case 7:
                return 26;
            case 8:
                return 28;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 13;
            case 12:
                return 14;
            case 13:
                return 15;
            case 14:
                return 16;
            case 15:
                return 2;
            case 16:
                return 3;
            case 17:
                return 4;
            case 18:
                return 5;
            case 19:
                return 8;
            case 20:
                return 9;
            case 21:
                return 39;
        }
        return -1;
    }

    @Override
    public SimpleBinding getConfig() {
        // Casts the stored config, so this view needs a SimpleBinding or the call throws
        // ClassCastException.
        return (SimpleBinding) super.getConfig();
    }

    @Override
    public boolean start() {
        synchronized (startLock) {
            // When super.start() refuses, the method returns false without touching the SDK.
            if (super.start()) {
                int previewHandle = 0;
                final PlaneBinding configBinding = getConfig();
                FlaggedParams loginBinding = configBinding.getParams();
                IndexedParams previewBinding = configBinding.getIndexedParams();
                // Index 3 opens zero-channel play on fixed channel 1 with link mode 0; other
                // indexes open the configured channel through V30 real play.
                if (previewBinding.getIndex() == 3) {
                    NET_DVR_CLIENTINFO nviptoclientinfo = new NET_DVR_CLIENTINFO();
                    nviptoclientinfo.lChannel = 1;
                    nviptoclientinfo.lLinkMode = 0;
                    nviptoclientinfo.sMultiCastIP = null;
                    previewHandle = HCNetSDK.getInstance()
                            .NET_DVR_ZeroStartPlay(loginBinding.getIndex(),
                                            nviptoclientinfo, dataCallback, true);
                } else {
                    NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
                    clientInfo.lChannel = previewBinding.getChannel();
                    // Stream type 0 keeps link mode 0; any other value sets the top bit.
                    if (previewBinding.getStreamType() ==0) {clientInfo.lLinkMode = 0x0;}
                    else clientInfo.lLinkMode =  0x80000000;
                    clientInfo.sMultiCastIP = null;

                    previewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(
                                    loginBinding.getIndex(),
                                    clientInfo, dataCallback, true);
                }
                streamHandle = previewHandle;
                // -1 from either call means no preview: the state returns to STOP and the SDK's
                // last error becomes this view's error.
                if (-1 == streamHandle) {
                    playState = PlayState.STOP;
                    setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                    return false;
                }
                // Without a frame in time, the handle is cleared after NET_DVR_StopRealPlay so
                // that a later stop does not close it again.
                boolean created = waitForFrameTimeout();
                if (!created) {
                    HCNetSDK.getInstance().NET_DVR_StopRealPlay(streamHandle);
                    streamHandle = -1;
                    release();
                    return startIfEnabled(configBinding);
                }
                playState = PlayState.PLAY;
                return true;
            }
        }
        return false;
    }

    @Override
    public void stop() {
        synchronized (startLock) {
            playState = PlayState.STOP;
            if(statusTracker.isRecording())
            	statusTracker.stopRecord();
            // Only a held handle is closed, and resetting it to -1 makes a repeated stop a no-op
            // for the SDK.
            if (-1 != streamHandle) {
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(streamHandle);
                streamHandle = -1;
            }
            release();
            super.stop();
        }
    }
}
