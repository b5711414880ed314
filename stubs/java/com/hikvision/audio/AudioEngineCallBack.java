// Stand-in for the vendor voice-talk codec's callback interfaces, not the vendor library.
package com.hikvision.audio;

public class AudioEngineCallBack {

    public interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] data, int dataLen);
    }
}
