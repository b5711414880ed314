// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_SERVERTYPE_COND {
    public byte[] szSvrAddr = new byte[64];
    public int wSvrType;
    public byte[] szClientVersion = new byte[32];
}
