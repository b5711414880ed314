// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

/**
 * Holds only a few fields of the SDK's network configuration structure.
 */
public class NET_DVR_NETCFG_V30 {
    public NET_DVR_ETHERNET_V30[] struEtherNet = {new NET_DVR_ETHERNET_V30(), new NET_DVR_ETHERNET_V30()};
    public NET_DVR_PPPOECFG struPPPoE = new NET_DVR_PPPOECFG();
    public int wHttpPortNo;

    public static class NET_DVR_IPADDR {
        public byte[] sIpV4 = new byte[16];
    }

    public static class NET_DVR_ETHERNET_V30 {
        public NET_DVR_IPADDR struDVRIP = new NET_DVR_IPADDR();
    }

    public static class NET_DVR_PPPOECFG {
        public NET_DVR_IPADDR struPPPoEIP = new NET_DVR_IPADDR();
    }
}
