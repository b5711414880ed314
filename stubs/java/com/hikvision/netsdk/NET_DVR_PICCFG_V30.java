// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_PICCFG_V30 {
    public byte[] sChanName = new byte[32];
}
