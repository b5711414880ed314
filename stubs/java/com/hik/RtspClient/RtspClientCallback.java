// Stand-in for the vendor RTSP client's callback interface, not the vendor library.
package com.hik.RtspClient;

public interface RtspClientCallback {
    void onDataCallBack(int engineHandle, int dataType, byte[] data, int dataLen, int timeStamp, int packetNo, int userData);

    void onMessageCallBack(int engineHandle, int msgType, int error, int extData, int extDataSize);
}
