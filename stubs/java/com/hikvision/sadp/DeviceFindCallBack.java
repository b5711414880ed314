// Stand-in for the vendor LAN discovery library's result callback, not the vendor library.
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}
