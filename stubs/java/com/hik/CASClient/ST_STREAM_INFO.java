// Stand-in for the vendor cloud streaming client's stream request structure, not the vendor library.
package com.hik.CASClient;

public class ST_STREAM_INFO {
    public int iChannel;
    public int iStreamType;
    public String szClientSession;
    public String szDevIP;
    public int iDevCmdPort;
    public int iDevStreamPort;
    public String szDevSerial;
    public String szPermanetkey;
    public String szKey;
    public String szOperationCode;
    public int enEncryptType;
    public String szServerIP;
    public int iServerPort;
}
