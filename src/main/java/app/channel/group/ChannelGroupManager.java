/*
 * Process-wide registry of channel groups, rebuilt from the region catalog. loadGroups turns each
 * site's items into sorted Channel lists, wraps them in named ChannelGroups and sorts the groups.
 * Lookups and selection then walk that list under a lock on the groups list, and loadGroups must
 * run before any lookup can find anything. One Channel object per id and group is shared by every
 * caller, so selection flags set here are seen everywhere.
 */
package app.channel.group;

import android.content.Context;

import app.country.RegionCatalog;
import app.device.IntStringPair;
import app.device.ItemGroup;

import java.util.ArrayList;
import java.util.Collections;

public class ChannelGroupManager {

    public static ChannelGroupManager instance = null;

    public final ArrayList<ChannelGroup> groups = new ArrayList<>();

    /**
     * Lazily creates the single instance; the method lock keeps two threads from each creating
     * one.
     */
    public static synchronized ChannelGroupManager getInstance() {
        if (instance == null) {
            instance = new ChannelGroupManager();
        }
        return instance;
    }


    /**
     * Linear scan of every channel of every group; returns the first group holding the id, or null
     * when no group does.
     */
    public ChannelGroup findGroupByChannelId(int id) {
        synchronized (groups) {
            for (ChannelGroup group : groups) {
                for (Channel channel : group.getChannels()) {
                    if (channel.getId() == id) {
                        return group;
                    }
                }
            }
            return null;
        }

    }


    /**
     * Scans only the given group and takes no lock on groups, so the caller must already hold a
     * valid group.
     */
    public Channel findChannelInGroup(ChannelGroup group, int id) {
        for (Channel channel : group.getChannels()) {
            if (channel.getId() == id) {
                return channel;
            }
        }
        return null;
    }


    /**
     * Returns the shared list itself; the lock is released on return, so callers that iterate it
     * are not protected by it.
     */
    public ArrayList<ChannelGroup> getGroups() {
        synchronized (groups) {
            return this.groups;
        }
    }


    public void loadGroups(Context context) {
        synchronized (groups) {
            this.groups.clear();

            for (ItemGroup group : RegionCatalog.getInstance().getSites()) {

                ArrayList<Channel> channels = new ArrayList<Channel>();

                for (IntStringPair item : group.copyItems()) {
                    Channel channel = new Channel(item.getLabel(), item.getCode());
                    channels.add(channel);
                }

                // Channels are ordered by Channel.compareTo: unnamed first, then the listed ids
                // last, each part by Chinese collation.
                Collections.sort(channels);

                ChannelGroup channelGroup = new ChannelGroup(group.getGroupType(), channels);
                // The name must be resolved here, before the sort below, because
                // ChannelGroup.compareTo reads name rather than the resource id.
                channelGroup.name = channelGroup.getName(context);
                this.groups.add(channelGroup);
            }

            Collections.sort(this.groups);
        }
    }


    /**
     * Makes the id the selected one: every channel with that id is marked and all others cleared,
     * so an unknown id leaves nothing selected.
     */
    public void selectChannel(int id) {
        synchronized (groups) {
            for (ChannelGroup group : this.groups) {
                for (Channel channel : group.getChannels()) {
                    if (channel.getId() == id) {
                        channel.setSelected(true);
                    } else {
                        channel.setSelected(false);
                    }
                }
            }
        }
    }

}
