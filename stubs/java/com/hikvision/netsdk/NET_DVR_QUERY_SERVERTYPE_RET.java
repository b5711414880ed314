// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_SERVERTYPE_RET {
    public byte[] szSvrAddr = new byte[64];
    public int wSvrPort;
}
