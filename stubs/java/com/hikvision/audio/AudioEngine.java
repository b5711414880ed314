// Stand-in for the vendor voice-talk codec engine (record+encode, decode+play), not the vendor library: no microphone or speaker is driven, so recording yields no data and played data is consumed unheard.
package com.hikvision.audio;

public class AudioEngine {

    public static final int AUDIOENGINE_OK = 0;
    public static final int AUDIOENGINE_E_ORDER = 0x80000001;
    public static final int AUDIOENGINE_E_PARA = 0x80000002;

    private static final int PARAM_RECORD = 1;
    private static final int PARAM_PLAY = 2;

    private boolean opened;
    private AudioCodecParam recordParam;
    private AudioCodecParam playParam;
    private boolean recording;
    private boolean playing;
    private AudioEngineCallBack.RecordDataCallBack recordCallBack;

    /**
     * The engine type is ignored in this stub, which builds the same engine for every type.
     */
    public AudioEngine(int engineType) {
    }

    public int open() {
        if (opened) {
            return AUDIOENGINE_E_ORDER;
        }
        opened = true;
        return AUDIOENGINE_OK;
    }

    public int close() {
        if (!opened) {
            return AUDIOENGINE_E_ORDER;
        }
        opened = recording = playing = false;
        recordParam = playParam = null;
        return AUDIOENGINE_OK;
    }

    /** Codec types 1..6 are known; rates must be positive, 16-bit samples. */
    public int setAudioParam(AudioCodecParam param, int paramType) {
        if (!opened) {
            return AUDIOENGINE_E_ORDER;
        }
        if (param == null || param.nCodecType < 1 || param.nCodecType > 6 || param.nSampleRate <= 0
                || param.nBitRate <= 0 || param.nBitWidth != 2 || param.nChannel < 1) {
            return AUDIOENGINE_E_PARA;
        }
        if (paramType == PARAM_RECORD) {
            recordParam = param;
        } else if (paramType == PARAM_PLAY) {
            playParam = param;
        } else {
            return AUDIOENGINE_E_PARA;
        }
        return AUDIOENGINE_OK;
    }

    /**
     * The callback type is ignored in this stub, and the stored callback is never called, so
     * recording hands the app no data; the vendor engine passes encoded microphone data through
     * this callback.
     */
    public int setAudioCallBack(AudioEngineCallBack.RecordDataCallBack callBack, int callBackType) {
        if (!opened) {
            return AUDIOENGINE_E_ORDER;
        }
        recordCallBack = callBack;
        return AUDIOENGINE_OK;
    }

    public int startRecord() {
        if (!opened || recordParam == null || recording) {
            return AUDIOENGINE_E_ORDER;
        }
        recording = true;
        return AUDIOENGINE_OK;
    }

    public int stopRecord() {
        if (!recording) {
            return AUDIOENGINE_E_ORDER;
        }
        recording = false;
        return AUDIOENGINE_OK;
    }

    public int startPlay() {
        if (!opened || playParam == null || playing) {
            return AUDIOENGINE_E_ORDER;
        }
        playing = true;
        return AUDIOENGINE_OK;
    }

    public int stopPlay() {
        if (!playing) {
            return AUDIOENGINE_E_ORDER;
        }
        playing = false;
        return AUDIOENGINE_OK;
    }

    /** Takes encoded data from the device while playing. */
    public int inputData(byte[] data, int dataLen) {
        if (!playing) {
            return AUDIOENGINE_E_ORDER;
        }
        if (data == null || dataLen <= 0 || dataLen > data.length) {
            return AUDIOENGINE_E_PARA;
        }
        return AUDIOENGINE_OK;
    }
}
