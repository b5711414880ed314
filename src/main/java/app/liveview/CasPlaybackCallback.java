/*
 * Receives data from a CAS client session and passes it to a CasRtspPlayback. A data type of 100
 * flushes the decoder instead of being fed, and every other type is fed as stream data. The P2P
 * status and message callbacks do nothing.
 */
package app.liveview;

import app.sdk.util.AppLogger;

import com.hik.CASClient.CASClientCallback;

public class CasPlaybackCallback  implements CASClientCallback {

    private final CasRtspPlayback playback;

    public CasPlaybackCallback(CasRtspPlayback playback) {
        this.playback = playback;
    }

    @Override
    public void onDataCallBack(int handle, int channel, int dataType, byte[] data, int dataLen) {
        AppLogger.log("PlayBackPCEZVIZ", "PlayBackPCEZVIZ CAS   dataType: " + dataType + " len: " + dataLen);
        if (100 == dataType) {
            CasRtspPlayback.flushFromCallback(playback);
        } else {
           playback.feedData(dataType, data, dataLen);
        }
    }

    @Override
    public void onP2PStatus(int i, int i1) {

    }

    @Override
    public void onMessageCallBack(int i, int i1, int i2, int i3, int i4, int i5) {

    }
}
