/*
 * Adapts IGetVideoAbility to StreamConfigManager by binding a manager, device and channel;
 * GetVideoAbilityImpl ignores its int argument and returns fetchAbilityXml's result for the bound
 * channel, or null.
 */
package app.streamconfig;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;

import com.mobile.streamconfig.IGetVideoAbility;

public class VideoAbilityAdapter implements IGetVideoAbility {
    public final StreamConfigManager owner;
    public final VpnProfile device;
    public final LocalChannel channel;

    public VideoAbilityAdapter(StreamConfigManager owner, VpnProfile device, LocalChannel channel) {
        this.owner = owner;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public String GetVideoAbilityImpl(int paramInt) {
        return StreamConfigManager.fetchVideoAbility(owner, device, channel);
    }
}
