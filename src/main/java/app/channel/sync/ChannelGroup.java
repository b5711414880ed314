/*
 * Named list of channel items tagged with a storage kind, with two checks over the selected flags:
 * whether every entry is selected, and whether at least one is. The constructor stores the given
 * list itself, so changes made through that list show up in the group.
 */
package app.channel.sync;

import app.device.model.ListItemKind;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroup {
    /**
     * Stays null if the constructor is given null; getEntryCount then reports 0, but getEntries
     * hands back the null.
     */
    public ArrayList<ChannelItem> entries = null;
    public String name;
    public ListItemKind storageType = ListItemKind.DEVICE_LOCAL;

    public ChannelGroup(String name, ArrayList<ChannelItem> entries, ListItemKind storageType) {
        this.name = name;
        this.entries = entries;
        this.storageType = storageType;
    }

    public List<ChannelItem> getEntries() {
        return this.entries;
    }

    public int getEntryCount() {
        if (this.entries == null) return 0;
        return this.entries.size();
    }

    public ListItemKind getStorageType() {
        return this.storageType;
    }

    public String getName() {
        return this.name;
    }

    public boolean areAllEntriesReady() {
        // An empty or null list gives false rather than the vacuous true, so a group with no
        // entries never counts as fully selected.
        if (this.entries == null || this.entries.size() < 1) return false;
        for (ChannelItem entry : this.entries) {
            if (!entry.isSelected()) return false;
        }
        return true;
    }

    public boolean isAnyEntryReady() {
        // Same empty and null rule as above, and the scan stops at the first selected entry.
        if (this.entries == null || this.entries.size() < 1) return false;
        for (ChannelItem entry : this.entries) {
            if (entry.isSelected()) return true;
        }
        return false;
    }

    // The channel pickers' name for getEntries.
    public List<ChannelItem> getChannels() {
        return getEntries();
    }
}
