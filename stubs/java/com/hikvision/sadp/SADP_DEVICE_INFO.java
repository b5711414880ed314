// Stand-in for the vendor LAN discovery library's found device structure, not the vendor library.
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {
    public byte[] szSerialNO = new byte[48];
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szMAC = new byte[20];
    public byte[] szDevDesc = new byte[24];
    public byte[] szDeviceSoftwareVersion = new byte[48];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public byte byActivated;
    public byte byIPv6MaskLen;
    public byte byDhcpEnabled;
    public short wHttpPort;
    public int dwPort;
    /** 1: found, 2: updated, 3: gone offline, 4: restarted. */
    public int iResult;
}
