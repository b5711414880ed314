// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_QUERY_IPSERVER_RET {
    public byte[] szDevIP = new byte[64];
    public int wCmdPort;
}
