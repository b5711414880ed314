// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
