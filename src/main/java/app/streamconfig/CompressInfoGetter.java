/*
 * Adapts the IGetCompressInfo callback to StreamConfigManager by binding one manager, device and
 * channel at construction. GetCompressInfoImpl ignores chn, reads for the bound channel through
 * fetchCompressInfo, and returns 0 or an error code.
 */
package app.streamconfig;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.IGetCompressInfo;

public class CompressInfoGetter implements IGetCompressInfo{
    public final StreamConfigManager owner;
    public final VpnProfile device;
    public final LocalChannel channel;

    public CompressInfoGetter(StreamConfigManager owner, VpnProfile device, LocalChannel channel) {
        this.owner = owner;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public int GetCompressInfoImpl(int chn, NET_DVR_COMPRESSIONCFG_V30 cmpr) {
        return StreamConfigManager.fetchCompressInfo(owner, device, channel, cmpr);
    }
}
