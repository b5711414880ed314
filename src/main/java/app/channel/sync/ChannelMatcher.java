/*
 * Decides whether two channel records stand for the same channel. Type 1 records are keyed by name
 * and position; type 0 records are keyed by timestamp, count and position. updateMatchingEntries
 * copies one item's selected flag onto its matches across groups. The two exists methods test an
 * item against the playback manager's channels or against a given MemoryChannel list. An item of
 * any other type never matches.
 */
package app.channel.sync;

import app.playback.memory.PlaybackChannelManager;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelMatcher {
    // Type 1 entries match by name and position, type 0 entries by timestamp, count and position; other types never match.
    public static void updateMatchingEntries(ChannelItem source, List<ChannelGroup> entryGroups) {
        for (ChannelGroup group : entryGroups) {
            for (ChannelItem entry : group.getEntries()) {
                // Only entries of the source's own type are compared, and the source is excluded
                // by identity, so an equal but separate object is still updated.
                if (entry != source && entry.getType() == source.getType()) {
                    if (entry.getType() == 1) {
                        if (entry.getType() == source.getType() &&
                                entry.getName().equals(source.getName()) &&
                                entry.getPosition() == source.getPosition()) {
                            // Every match in every group takes the flag, not just the first, so
                            // duplicates across groups stay in step.
                            entry.setSelected(source.isSelected());
                        }
                    } else if (entry.getType() == 0 &&
                            entry.getType() == source.getType() &&
                            entry.getTimestamp() == source.getTimestamp() &&
                            entry.getCount() == source.getCount() &&
                            entry.getPosition() == source.getPosition()) {
                        entry.setSelected(source.isSelected());
                    }
                }
            }
        }
    }

    /**
     * Scans the channels of the PlaybackChannelManager singleton and returns true at the first
     * match; for example, a type 0 item with timestamp 5, count 2 and position 3 matches only a
     * type 0 channel with those same three values.
     */
    public static boolean existsInPlaybackChannels(ChannelItem item) {
        for (PlaybackMemoryChannel channel : PlaybackChannelManager.getInstance().getChannels()) {
            if (item.getType() == 1) {
                if (item.getType() == channel.getType() &&
                        item.getName().equals(channel.getName()) &&
                        item.getPosition() == channel.getPosition()) {
                    return true;
                }
            } else if (item.getType() == 0 &&
                    item.getType() == channel.getType() &&
                    item.getTimestamp() == channel.getTimestamp() &&
                    item.getCount() == channel.getCount() &&
                    item.getPosition() == channel.getPosition()) {
                return true;
            }
        }
        // Reached when no channel matches, including when the manager holds none.
        return false;
    }

    /**
     * MemoryChannel fields are compared across names. Item type is matched to kind, position
     * to getChannelNo, timestamp to deviceId, and count to channelType.
     */
    public static boolean existsInMemoryChannels(ChannelItem item, ArrayList<MemoryChannel> channels) {
        // Same key rules as existsInPlaybackChannels, read through MemoryChannel's getters; an
        // empty list returns false at once.
        for (MemoryChannel channel : channels) {
            if (item.getType() == 1) {
                if (item.getType() == channel.getKind() &&
                        item.getName().equals(channel.getName()) &&
                        item.getPosition() == channel.getChannelNo()) {
                    return true;
                }
            } else if (item.getType() == 0 &&
                    item.getType() == channel.getKind() &&
                    item.getTimestamp() == channel.getDeviceId() &&
                    item.getCount() == channel.getChannelType() &&
                    item.getPosition() == channel.getChannelNo()) {
                return true;
            }
        }
        return false;
    }
}
