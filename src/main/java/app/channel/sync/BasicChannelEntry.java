/*
 * Channel item whose type is always 0; every other constructor argument goes straight to
 * ChannelItem unchanged.
 */
package app.channel.sync;

public class BasicChannelEntry extends ChannelItem {
    public BasicChannelEntry(String deviceName, long timestamp, int channelType, int position, String thumbnail, boolean selected) {
        super(0, deviceName, timestamp, channelType, position, thumbnail, selected);
    }
}
