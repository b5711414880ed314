/*
 * Forwards every data block the SDK delivers for a playback, with its type and length, unchanged
 * to HcPlayback.feedData.
 */
package app.liveview;

import com.hikvision.netsdk.PlaybackCallBack;

public class HcPlayDataCallback implements PlaybackCallBack {

    private final HcPlayback playback;

    public HcPlayDataCallback(HcPlayback playback) {
        this.playback = playback;
    }


    //流数据回调函数
    @Override
    public void fPlayDataCallBack(int pDataHandle, int nRecvDataType, byte[] pRecvData, int dataLen) {
        playback.feedData(nRecvDataType,pRecvData,dataLen);
    }
}
