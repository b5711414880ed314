/*
 * Channel group that adds a timestamp set at construction, leaving name, entries and storage kind
 * to ChannelGroup.
 */
package app.channel.sync.timed;

import app.channel.sync.ChannelGroup;
import app.channel.sync.ChannelItem;
import app.device.model.ListItemKind;

import java.util.ArrayList;

public class TimedChannelGroup extends ChannelGroup {
    public long timestamp;

    public TimedChannelGroup(long timestamp, String name, ArrayList<ChannelItem> entries, ListItemKind storageType) {
        super(name, entries, storageType);
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
