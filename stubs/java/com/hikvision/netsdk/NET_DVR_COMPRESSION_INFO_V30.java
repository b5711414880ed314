// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_INFO_V30 {
    public byte byResolution;
    public int dwVideoFrameRate;
    public int dwVideoBitrate;
}
