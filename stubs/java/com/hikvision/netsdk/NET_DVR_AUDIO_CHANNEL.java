// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_AUDIO_CHANNEL {
    public int dwChannelNum;
}
