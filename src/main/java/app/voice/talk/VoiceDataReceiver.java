/*
 * Receives audio data arriving on the voice com session, logs its size and feeds the buffer to the
 * owning manager's audio engine. The handle and encode type are ignored, and data is dropped while
 * no engine exists.
 */
package app.voice.talk;

import app.util.AppLog;

import com.hikvision.netsdk.VoiceDataCallBack;

public class VoiceDataReceiver implements VoiceDataCallBack {
    public final VoiceTalkManager owner;

    public VoiceDataReceiver(VoiceTalkManager owner) {
        this.owner = owner;
    }

    @Override
    public void fVoiceDataCallBack(int lVoiceComHandle, byte[] pRecvDataBuffer, int dwBufSize,
                                   int dwEncodeType) {
        AppLog.logInfo("VoiceTalkManager", "VoiceTalkManagerCustomLog   fVoiceDataCallBack, length: " + dwBufSize);
        owner.inputAudioData(pRecvDataBuffer, dwBufSize);
    }
}
