// Stand-in for the vendor cloud streaming client's record search structure, not the vendor library.
package com.hik.CASClient;

public class ST_SEARCH_RECORD_INFO {
    public int iChannelNo;
    public int iRecordType;
    public int iSearchType;
    public String szDevSerial;
    public String szRes;
    public String szStartTime;
    public String szStopTime;
}
