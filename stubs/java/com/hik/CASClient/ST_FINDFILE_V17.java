// Stand-in for the vendor cloud streaming client's found record file structure, not the vendor library.
package com.hik.CASClient;

public class ST_FINDFILE_V17 {
    public String szStartTime;
    public String szStopTime;
    public int iFileType;
}
