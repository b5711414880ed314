// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_CHECK_DDNS_RET {
    public byte byDevStatus;
    public int wRegionID;
}
