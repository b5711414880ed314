/*
 * Runs two-way voice talk with a device. startAudio reads the device's current audio compression,
 * checks that it is supported, opens an audio engine and starts playback, opens a voice com
 * session whose incoming data feeds that engine, and finally starts recording, whose chunks are
 * sent back over the session. Each failure stores an error code in the shared error resolver and
 * undoes what was already started, in reverse order. Callbacks reach the manager through small
 * forwarder objects that hold a reference to it. stop tears down record, voice com and play in
 * that order, then closes the engine.
 */
package app.voice.talk;

import app.error.ErrorMessageResolver;
import app.util.AppLog;
import app.util.ExceptionManager;

import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AUDIO_CHANNEL;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;

import java.math.BigInteger;

/**
 * Manager class for voice talk of a device.
 */
public class VoiceTalkManager {

    /**
     * Lazily created shared instance; the constructor is public too, so further managers can be
     * built directly.
     */
    public static VoiceTalkManager instance;

    /**
     * Set only after every step of startAudio succeeds and cleared by stop; a second start while
     * it is set fails with error 5607.
     */
    public boolean started = false;

    /**
     * Handle of the open voice com session, or -1 when there is none; startVoiceCom refuses to
     * open another while it is non-negative.
     */
    public int voiceComHandle = -1;

    /**
     * Login id taken from the last startAudio call; stop resets it to -1.
     */
    public int userId;

    /**
     * Created anew by each startAudio that passes the support check; stop closes it without
     * clearing the field.
     */
    public AudioEngine audioEngine = null;

    // registered with ExceptionManager while voice talk runs
    public ExceptionManager.ExceptionListener eventListener = null;

    /**
     * Receives status events through EventForwarder; while it is null those events are dropped.
     */
    public StatusListener listener = null;

    public VoiceTalkManager() {
        // Built once, so the same listener object is added by startAudio and removed by stop.
        eventListener = new EventForwarder(this);
    }
    /**
     * Get singleton instance.
     *
     * @return VoiceTalkManager singleton instance
     */
    public synchronized static VoiceTalkManager getInstance() {
        if (null == instance) {
            instance = new VoiceTalkManager();
        }
        return instance;
    }

    /**
     * Static accessor used by EventForwarder to reach the listener.
     */
    public static VoiceTalkManager.StatusListener getListener(VoiceTalkManager owner) {
        return owner.listener;
    }

    /**
     * Static bridge used by RecordDataReceiver; returns the result of sendVoiceData.
     */
    public static boolean forwardVoiceData(VoiceTalkManager owner, byte[] bytes, int length) {
        return owner.sendVoiceData(bytes, length);
    }

    public int inputAudioData(byte[] pRecvDataBuffer, int dwBufSize) {
        // Returns -1 without touching anything when no engine exists; otherwise returns the
        // engine's own result.
        return null == audioEngine ? -1 : audioEngine.inputData(pRecvDataBuffer, dwBufSize);
    }

    /**
     * Set listener of exception.
     *
     * @see app.voice.talk.VoiceTalkManager.StatusListener
     */
    public void setListener(VoiceTalkManager.StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Map the device's audio encoding type to the audio engine's codec parameters.
     */
    public final void applyCodecParam(NET_DVR_COMPRESSION_AUDIO net_dvr_compression_audio, AudioCodecParam codecParam) {
        // Fixed settings for encoding types 0, 1, 2 and 6. Types 5 and 7 take their rates from the
        // device's index fields, so type 7 with sampling index 3 and bit-rate index 4 gives codec
        // type 6, 48000 and 64000.
        switch (net_dvr_compression_audio.byAudioEncType) {
            case 0:
                codecParam.nCodecType = 3;
                codecParam.nSampleRate = 16000;
                codecParam.nBitRate = 16000;
                break;
            case 1:
                codecParam.nCodecType = 2;
                codecParam.nSampleRate = 8000;
                codecParam.nBitRate = 64000;
                break;
            case 2:
                codecParam.nCodecType = 1;
                codecParam.nSampleRate = 8000;
                codecParam.nBitRate = 64000;
                break;
            case 6:
                codecParam.nCodecType = 4;
                codecParam.nSampleRate = 8000;
                codecParam.nBitRate = 16000;
                break;
            case 5:
                codecParam.nCodecType = 5;
                codecParam.nSampleRate = sampleRateOf(net_dvr_compression_audio.byAudioSamplingRate);
                codecParam.nBitRate = bitRateOf(net_dvr_compression_audio.byAudioBitRate);
                AppLog.logInfo("", "CustomLogMP2L2 param.nBitRate:" + codecParam.nBitRate);
                AppLog.logInfo("", "CustomLogMP2L2 param.nSampleRate:" + codecParam.nSampleRate);
                break;
            case 7:
                codecParam.nCodecType = 6;
                codecParam.nSampleRate = sampleRateOf(net_dvr_compression_audio.byAudioSamplingRate);
                codecParam.nBitRate = bitRateOf(net_dvr_compression_audio.byAudioBitRate);
                AppLog.logInfo("", "CustomLogAAC param.nBitRate:" + codecParam.nBitRate);
                AppLog.logInfo("", "CustomLogAAC param.nSampleRate:" + codecParam.nSampleRate);
                break;
            // Unknown types leave codec type and rates as the param already held them;
            // isSupportedAudio keeps such types out of startAudio.
            default:
                break;
        }
        // Set for every encoding type: bit width 2 and a single channel.
        codecParam.nBitWidth = 2;
        codecParam.nChannel = 1;
    }

    /**
     * Handle error code. If an error occurred, then set a wrong error code in
     * local machine.
     *
     * @param sdkErrorCode
     * @return true if no error occurred in SDK.
     */
    public final boolean handleSdkError(int sdkErrorCode) {
        // Any non-zero code counts as failure and is stored; the BigInteger round trip yields the
        // same int value.
        if (0 != sdkErrorCode) {
            ErrorMessageResolver.getInstance().setErrorCode(new BigInteger(
                    String.valueOf(sdkErrorCode)).intValue());
            return false;
        }

        return true;
    }

    /**
     * Start voice talk.
     *
     * @param userId
     * @param channelId
     * @return true if success. false if voice talk has already started
     * OR getting the audio compression, open, play, voice com or record fails
     */
    public boolean startAudio(int userId, int channelId, int audioType) {
        // Stored before the started check, so even a refused call overwrites userId.
        this.userId = userId;
        NET_DVR_COMPRESSION_AUDIO net_dvr_compression_audio = new NET_DVR_COMPRESSION_AUDIO();

        if (started) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }

        // audioType 0 queries the device-wide compression; any other value uses the V50 query for
        // the channel numbered channelId. A failed query stores the SDK's last error.
        if (0 == audioType) {
            if (!HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(this.userId,
                    net_dvr_compression_audio)) {
                ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
        } else {
            NET_DVR_AUDIO_CHANNEL net_dvr_audio_channel = new NET_DVR_AUDIO_CHANNEL();
            net_dvr_audio_channel.dwChannelNum = channelId;
            if (!HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress_V50(this.userId,
                    net_dvr_audio_channel, net_dvr_compression_audio)) {
                ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
        }

        // Rejected with 5204 before any engine exists, so there is nothing to undo.
        if (!isSupportedAudio(net_dvr_compression_audio, audioType)) {
            ErrorMessageResolver.getInstance()
                    .setErrorCode(5204);
            return false;
        }
        audioEngine = new AudioEngine(3);

        int errorCodeOpen = audioEngine.open();
        // A non-zero open code has already been stored by handleSdkError and ends the start.
        if (!handleSdkError(errorCodeOpen)) {
            return false;
        }
        AppLog.logInfo("CustomLog", "CustomLog open AudioEngine errorCode: " + Integer.toHexString(errorCodeOpen));

        // Playback (engine type 1) starts before the session opens, so data coming from the device
        // already has a running engine to feed. On failure the engine is closed.
        if (!startAudioEngine(net_dvr_compression_audio, 1)) {
            voiceComHandle = -1;
            audioEngine.close();
            return false;
        }

        // The forwarders bind the callbacks to this manager: recorded chunks go out through
        // sendVoiceData, and received data goes into the engine.
        RecordDataReceiver recordDataReceiver = new RecordDataReceiver(this);

        VoiceDataReceiver voiceDataReceiver = new VoiceDataReceiver(this);



        // On failure startVoiceCom has already stored the error; playback is stopped and the
        // engine closed.
        if (!startVoiceCom(this.userId, channelId, voiceDataReceiver)) {
            stopRecordOrPlay(1);
            audioEngine.close();
            return false;
        }

        // The record callback is attached only after the session handle exists, so sendVoiceData
        // has a handle to send on.
        audioEngine.setAudioCallBack(recordDataReceiver, 2);

        // Recording (engine type 0) starts last; if it fails, the session, playback and engine are
        // undone in reverse order of setup.
        if (!startAudioEngine(net_dvr_compression_audio, 0)) {
            stopVoiceCom();
            stopRecordOrPlay(1);
            audioEngine.close();
            return false;
        }

        //add exception listener
        ExceptionManager.getInstance().addListener(eventListener);

        // Reached only when every step has succeeded.
        started = true;
        return true;
    }

    /**
     * Start voice com
     */
    public final boolean startVoiceCom(int userId, int channelId, VoiceDataCallBack voiceDataCallBack) {
        // An open session makes this fail with 5607 rather than replace the handle.
        if (voiceComHandle >= 0) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }

        // The SDK reports failure as -1, which also leaves the field in its no-session state.
        voiceComHandle = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(
                userId, channelId, voiceDataCallBack);
        if (-1 == voiceComHandle) {
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        return true;
    }

    /**
     * Check if the audio type is supported by the local applicaiton.
     */
    public final boolean isSupportedAudio(NET_DVR_COMPRESSION_AUDIO audio, int audioType) {
        // Types 0, 1, 2 and 6 are accepted outright. Types 5 and 7 are rejected when audioType is
        // 1; otherwise they need a sampling index of 0 to 5 and a bit-rate index of 0 to 14, the
        // ranges that sampleRateOf and bitRateOf map.
        boolean isSupported = false;

        switch (audio.byAudioEncType) {
            case 0:
            case 1:
            case 2:
                isSupported = true;
                break;
            case 5:
            case 7:
                if (1 == audioType) {
                    isSupported = false;
                    break;
                }
                switch (audio.byAudioSamplingRate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        break;
                    default:
                        // Returns at once, skipping the bit-rate check.
                        return false;
                }

                switch (audio.byAudioBitRate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        isSupported = true;
                        break;
                    default:
                        isSupported = false;
                        break;
                }
                break;

            case 6:
                isSupported = true;
                break;

            // Any other encoding type is rejected.
            default:
                isSupported = false;
                break;
        }

        return isSupported;
    }

    /**
     * Get user id of voice talk.
     */
    public int getUserId() {
        return userId;
    }

    /**
     * Get bit rate for encoding.
     *
     * @return bit rate for encoding
     */
    public final int bitRateOf(int bitRate) {
        // The default of 16000 covers indexes 0 and 2 and any index outside 0 to 14; for example,
        // index 10 gives 80000.
        int bitRateIntValue = 16000;
        switch (bitRate) {
            case 0:
                bitRateIntValue = 16000;
                break;
            case 1:
                bitRateIntValue = 8000;
                break;
            case 2:
                bitRateIntValue = 16000;
                break;
            case 3:
                bitRateIntValue = 32000;
                break;
            case 4:
                bitRateIntValue = 64000;
                break;
            case 5:
                bitRateIntValue = 128000;
                break;
            case 6:
                bitRateIntValue = 192000;
                break;
            case 7:
                bitRateIntValue = 40000;
                break;
            case 8:
                bitRateIntValue = 48000;
                break;
            case 9:
                bitRateIntValue = 56000;
                break;
            case 10:
                bitRateIntValue = 80000;
                break;
            case 11:
                bitRateIntValue = 96000;
                break;
            case 12:
                bitRateIntValue = 112000;
                break;
            case 13:
                bitRateIntValue = 144000;
                break;
            case 14:
                bitRateIntValue = 160000;
                break;
            default:
                break;
        }

        return bitRateIntValue;
    }

    /**
     * Start record (engineType 0) or play (any other engineType).
     *
     * @return true if success.
     */
    public final boolean startAudioEngine(NET_DVR_COMPRESSION_AUDIO compressionAudio, int engineType) {
        // Fails with 5607 when startAudio has not created an engine.
        if (null == audioEngine) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }
        // Each call builds a fresh param from the same compression struct, so recording and
        // playback get identical codec settings.
        AudioCodecParam param = new AudioCodecParam();
        applyCodecParam(compressionAudio, param);

        int errorCode = 0;

        // Engine type 0 passes 1 to setAudioParam and starts recording; any other value passes 2
        // and starts playback. A failed setAudioParam returns before anything starts.
        if (0 == engineType) {
            errorCode = audioEngine.setAudioParam(param, 1);
            AppLog.logInfo("CustomLog", "CustomLog  setAudioParam  errorCode:  " + Integer.toHexString(errorCode));
            if (!handleSdkError(errorCode)) {
                return false;
            }
            errorCode = audioEngine.startRecord();
            AppLog.logInfo("CustomLog", "CustomLog startRecord  errorCode: " + Integer.toHexString(errorCode));
        } else {
            errorCode = audioEngine.setAudioParam(param, 2);
            if (!handleSdkError(errorCode)) {
                return false;
            }
            errorCode = audioEngine.startPlay();
            AppLog.logInfo("CustomLog", "CustomLog startPlay  errorCode: " + Integer.toHexString(errorCode));
        }

        // Checks the result of startRecord or startPlay.
        if (!handleSdkError(errorCode)) {
            return false;
        }
        return true;
    }

    /**
     * Send voice data.
     *
     * @param pData : input data
     * @return true if success.
     */
    public final boolean sendVoiceData(byte[] pData, int datalen) {
        String errorLog = "";
        // Without a session, an ordering error is logged and the SDK is not called. A failed send
        // logs the SDK's last error. Errors here are only logged, never stored in the error
        // resolver.
        if (-1 == voiceComHandle) {
            errorLog = "startVoiceCom order error";
        } else {
            if (HCNetSDK.getInstance().NET_DVR_VoiceComSendData(
                    voiceComHandle, pData, datalen)) {
                return true;
            }

            errorLog = "NET_DVR_VoiceComSendData failed! SDK error: " +
                    HCNetSDK.getInstance().NET_DVR_GetLastError();

        }
        AppLog.logInfo("VoiceTalkManager", errorLog);
        return false;
    }

    /**
     * Transmit rate to sampling rate.
     *
     * @param rate : transmit rate
     * @return sampling rate if success, 16000 otherwise.
     */
    public final int sampleRateOf(int rate) {
        // Indexes 0 and 1 both give 16000, as does any unknown index; for example, index 4 gives
        // 44100.
        switch (rate) {
            case 0:
                return 16000;
            case 1:
                return 16000;
            case 2:
                return 32000;
            case 3:
                return 48000;
            case 4:
                return 44100;
            case 5:
                return 8000;
            default:
                return 16000;
        }
    }

    /**
     * Check if voice talk is started.
     *
     * @return true if started
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Stop voice talk.
     */
    public void stop() {
        // Does nothing unless startAudio completed.
        if (!started) {
            return;
        }

        // Recording stops first, so no more chunks are sent, then the session closes, then
        // playback stops: the reverse of start order.
        stopRecordOrPlay(0);
        stopVoiceCom();
        stopRecordOrPlay(1);

        // Closed only after both directions have stopped; userId -1 marks that no user is active.
        audioEngine.close();
        userId = -1;

        // Removes the same forwarder that startAudio added, so exception events stop reaching the
        // listener.
        ExceptionManager.getInstance().removeListener(eventListener);

        started = false;
    }

    /**
     * Stop record (0) or play (any other value).
     */
    public final synchronized void stopRecordOrPlay(int recordOrPlay) {
        // Does nothing without an engine; the method is synchronized on this manager.
        if (null == audioEngine) {
            return;
        }

        if (0 == recordOrPlay) {
            audioEngine.stopRecord();
        } else {
            audioEngine.stopPlay();
        }
    }

    /**
     * Stop voice com.
     */
    public final boolean stopVoiceCom() {
        // Safe to call twice: the second call finds the handle at -1 and does nothing. It returns
        // true even when the SDK stop fails, since that result is ignored.
        if (voiceComHandle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(voiceComHandle);
            voiceComHandle = -1;
        }

        return true;
    }

    /**
     *  Listener for voice talk exceptions
     */
    public interface StatusListener {
        /**
         * Called from EventForwarder with the user id and handle of each exception event of type
         * 32769.
         */
        public void onStatus(int iUserID, int iHandle);
    }
}
