/*
 * Receives each chunk of recorded audio from the audio engine, logs its length and hands it to the
 * owning voice-talk manager, which sends it over the open voice com session.
 */
package app.voice.talk;

import app.util.AppLog;

import com.hikvision.audio.AudioEngineCallBack;

public class RecordDataReceiver implements AudioEngineCallBack.RecordDataCallBack {
    public final VoiceTalkManager owner;

    public RecordDataReceiver(VoiceTalkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordDataCallBack(byte[] bytes, int length) {
        AppLog.logInfo("VoiceTalkManager", "VoiceTalkManagerCustomLog   onRecordDataCallBack, length: " + length);
        VoiceTalkManager.forwardVoiceData(owner, bytes, length);
    }
}
