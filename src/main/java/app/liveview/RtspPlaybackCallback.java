/*
 * Receives callbacks from an RTSP engine for a CasRtspPlayback. Every data block is logged and fed
 * to the playback, message 256 flushes its decoder, and the extra data arguments are ignored.
 */
package app.liveview;

import app.sdk.util.AppLogger;

import com.hik.RtspClient.RtspClientCallback;

public class RtspPlaybackCallback implements RtspClientCallback {
    private final CasRtspPlayback playback;

    public RtspPlaybackCallback(CasRtspPlayback playback) {
        this.playback = playback;
    }

    @Override
    public void onDataCallBack(int handle, int type, byte[] data, int len, int extra0, int extra1, int extra2) {
        AppLogger.log("PlayBackPCEZVIZ", "PlayBackPCEZVIZ Rtsp   dataType: " + type + " len: " + len);
        playback.feedData(type, data, len);
    }

    @Override
    public void onMessageCallBack(int iSessionId, int iMessage, int iError, int iExtData, int iExtDataSize) {
        if (256 == iMessage) {
            CasRtspPlayback.flushFromCallback(playback);
        }
    }
}
