// Stand-in for the vendor cloud streaming client's callback interface, not the vendor library.
package com.hik.CASClient;

public interface CASClientCallback {
    void onDataCallBack(int sessionHandle, int userData, int dataType, byte[] data, int dataLen);

    void onMessageCallBack(int sessionHandle, int userData, int msgType, int error, int info, int extra);

    void onP2PStatus(int sessionHandle, int status);
}
