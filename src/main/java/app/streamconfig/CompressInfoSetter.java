/*
 * Adapts the ISetCompressInfo callback to StreamConfigManager by binding one manager, device and
 * channel. SetCompressInfoImpl ignores chn, writes the given structure for the bound channel
 * through storeCompressInfo, and returns 0 or an error code.
 */
package app.streamconfig;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.ISetCompressInfo;

public class CompressInfoSetter implements ISetCompressInfo{
    public final StreamConfigManager owner;
    public final VpnProfile device;
    public final LocalChannel channel;

    public CompressInfoSetter(StreamConfigManager owner, VpnProfile paramDeviceInfo, LocalChannel paramChannelParams) {
        this.owner = owner;
        this.device = paramDeviceInfo;
        this.channel = paramChannelParams;
    }

    @Override
    public int SetCompressInfoImpl(int chn, NET_DVR_COMPRESSIONCFG_V30 data) {
        return StreamConfigManager.storeCompressInfo(owner, device, channel, data);
    }

}
