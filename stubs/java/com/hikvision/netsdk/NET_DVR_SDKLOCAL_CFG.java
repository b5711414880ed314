// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

public class NET_DVR_SDKLOCAL_CFG {
    public byte byEnableAbilityParse;
    public byte byCompatibleType;
}
