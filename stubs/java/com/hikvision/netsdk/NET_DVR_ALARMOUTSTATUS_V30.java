// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTSTATUS_V30 {
    public byte[] Output = new byte[96];
}
