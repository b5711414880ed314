// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_ACTIVATECFG {
    public byte[] sPassword = new byte[16];
}
