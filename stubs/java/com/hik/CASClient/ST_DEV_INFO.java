// Stand-in for the vendor cloud streaming client's device structure, not the vendor library.
package com.hik.CASClient;

public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
