// Stand-in for the vendor cloud streaming client's server address structure, not the vendor library.
package com.hik.CASClient;

public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
