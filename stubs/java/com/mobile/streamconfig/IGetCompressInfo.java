// Stand-in for the stream configuration helper library's read callback, not the vendor library.
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;

public interface IGetCompressInfo {
    int GetCompressInfoImpl(int channel, NET_DVR_COMPRESSIONCFG_V30 compressInfo);
}
