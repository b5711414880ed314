// Stand-in for the vendor cloud streaming client's basic device info structure, not the vendor library.
package com.hik.CASClient;

public class ST_DEV_BASIC_INFO {
    public String szDevSerial;
}
