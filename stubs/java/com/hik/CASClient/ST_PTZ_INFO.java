// Stand-in for the vendor cloud streaming client's PTZ command structure, not the vendor library.
package com.hik.CASClient;

public class ST_PTZ_INFO {
    public int iChannel;
    public int iSpeed;
    public int iPresetIndex;
    public String szAction;
    public String szCommand;
}
