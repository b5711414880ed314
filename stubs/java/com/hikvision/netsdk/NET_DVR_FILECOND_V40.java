// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_FILECOND_V40 {
    public int lChannel;
    public int dwFileType;
    public int dwIsLocked;
    public int dwUseCardNo;
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
    public byte byStreamType;
    public byte byFindType;
    public byte byQuickSearch;
    public byte bySpecialFindInfoType;
    public int dwVolumeNum;
    public byte[] byWorkingDeviceGUID = new byte[16];
}
