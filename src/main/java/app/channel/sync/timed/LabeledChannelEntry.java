/*
 * Channel item that also carries a start time and a text label; the empty default label is always
 * replaced by the constructor argument, so passing null leaves it null.
 */
package app.channel.sync.timed;

import app.channel.sync.ChannelItem;

public class LabeledChannelEntry extends ChannelItem {
    public long startTime;
    public String label = "";

    public LabeledChannelEntry(int type, String deviceName, long startTime, long timestamp, int channelType, int position, String thumbnail, String label, boolean selected) {
        super(type, deviceName, timestamp, channelType, position, thumbnail, selected);
        this.startTime = startTime;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
