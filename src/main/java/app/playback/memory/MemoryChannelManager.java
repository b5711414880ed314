package app.playback.memory;

import app.channel.db.DatabaseManager;
import app.channel.model.SelectedChannel;
import app.device.api.MemoryChannelStore;
import app.device.impl.DeviceManagerImpl;
import app.device.stream.LocalChannel;
import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.entity.MemoryChannel;

import java.util.ArrayList;

/**
 * Keeps an in-memory list that mirrors database rows. Every change to the list happens while
 * holding the list's own monitor.
 */
public class MemoryChannelManager implements MemoryChannelStore {
    private final ArrayList<MemoryChannel> channels = new ArrayList<>();
    private static MemoryChannelManager instance;

    public MemoryChannelManager() {
        // The list is filled from the database before the listener is registered, so removals from
        // callbacks act on loaded entries.
        loadChannels();
        DeviceManagerImpl.getInstance().addChannelAddedListener(new ChannelUpdateListener(this));
    }

    /**
     * Creates the shared instance lazily. Each construction also registers a listener, so the
     * class lock keeps two threads from both constructing it.
     */
    public synchronized static MemoryChannelStore getInstance() {
        if (null == instance) {
            instance = new MemoryChannelManager();
        }

        return instance;
    }

    public static void dispatchRemove(MemoryChannelManager manager, LocalChannel localChannel) {
        manager.removeMatching(localChannel);
    }

    /**
     * Removes at most the first kind 0 entry whose device id, channel type and number equal the
     * local channel's id, type and index. Entries of other kinds are never touched, and
     * the database is not changed.
     */
    public final void removeMatching(LocalChannel localChannel) {
        MemoryChannel target = null;
        synchronized (channels) {
            for (int i = 0; i < channels.size(); ++i) {
                MemoryChannel c = channels.get(i);
                if (c.getKind() == 0 &&
                        (c.getDeviceId() == localChannel.getId() &&
                                c.getChannelType() == localChannel.getType() &&
                                c.getChannelNo() == localChannel.getIndex())) {
                    target = c;
                    break;
                }
            }
            if (null != target) {
                channels.remove(target);
            }
        }
    }

    /**
     * Empties the database through clearSelectedChannels. The list is cleared only when that
     * succeeds, so list and rows stay in step on failure.
     */
    @Override
    public boolean clearMemoryChannels() {
        synchronized (channels) {
            boolean result = DatabaseManager.getInstance().clearSelectedChannels();
            if (result) {
                channels.clear();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean removeDeviceChannels(long deviceId) {
        synchronized (channels) {
            // A negative device id sets error 5606 and returns false without touching the database
            // or the list.
            if (deviceId >= 0) {
                // Database rows go first; if their deletion fails, the in-memory entries are kept.
                if (!DatabaseManager.getInstance().deleteSelectedChannelsOfDevice(deviceId)) {
                    return false;
                }
                ArrayList<MemoryChannel> temp = new ArrayList<>();
                for (MemoryChannel channel : channels) {
                    // Only entries of kind 0 are matched, comparing their device id to the
                    // given one.
                    if (channel.getKind() == 0 && channel.getDeviceId() == deviceId) {
                        temp.add(channel);
                    }
                }

                if (temp.size() > 0) {
                    channels.removeAll(temp);
                }
                return true;
            }
            ErrorMessageResolver.getInstance().setErrorCode(5606);
        }

        return false;
    }

    @Override
    public boolean removeMemoryChannel(MemoryChannel memoryChannel) {
        synchronized (channels) {
            // Null or a negative row id sets error 5606. The row id is the row key, since
            // addMemoryChannel stores the insert result there.
            if (null == memoryChannel || memoryChannel.getRowId() < 0) {
                ErrorMessageResolver.getInstance().setErrorCode(5606);
                return false;
            }
            MemoryChannel selectedMemoryChannel = null;
            // There is no break, so if several entries share the row id the last one is taken.
            for (MemoryChannel memoryChannel1 : channels) {
                if (memoryChannel1.getRowId() == memoryChannel.getRowId()) {
                    selectedMemoryChannel = memoryChannel1;
                }
            }
            // Returns false without an error code when nothing matches.
            if (null == selectedMemoryChannel) {
                return false;
            } else {
                // The entry leaves the list whatever the database delete returns.
                DatabaseManager.getInstance().deleteSelectedChannel(selectedMemoryChannel.getRowId());
                channels.remove(selectedMemoryChannel);
            }

        }

        return true;
    }

    @Override
    public boolean replaceMemoryChannels(ArrayList<MemoryChannel> memoryChannels) {
        synchronized (channels) {
            // Entries and rows are wiped before the argument is checked, so null or an empty list
            // leaves the store empty and returns true.
            channels.clear();
            DatabaseManager.getInstance().clearSelectedChannels();
            if (null == memoryChannels || memoryChannels.isEmpty()) {
                return true;
            }

            for (MemoryChannel memoryChannel : memoryChannels) {
                // Stops at the first failed insert. Entries inserted before it remain in both list
                // and database.
                if (!addMemoryChannel(memoryChannel)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean addMemoryChannel(MemoryChannel memoryChannel) {
        synchronized (channels) {
            if (null == memoryChannel) {
                ErrorMessageResolver.getInstance().setErrorCode(5606);
                return false;
            }

            // A duplicate, as judged by findMemoryChannel, sets error 5607 and no row is written.
            if (this.findMemoryChannel(memoryChannel) != null) {
                ErrorMessageResolver.getInstance().setErrorCode(5607);
                return false;
            }

            // A negative result means the insert failed. Otherwise the returned value becomes the
            // entry's row id before it joins the list.
            long result = DatabaseManager.getInstance().addSelectedChannel(memoryChannel.toInfo());
            if (result < 0) {
                return false;
            }
            memoryChannel.setRowId(result);
            channels.add(memoryChannel);
        }

        return true;
    }

    @Override
    public boolean deleteCloudChannels() {
        synchronized (channels) {
            // After the database call succeeds, only entries of kind 1 leave the list and
            // their rows; kind 0 entries stay.
            if (DatabaseManager.getInstance().clearChannelInfos()) {  //删除所有通道内容
                ArrayList<MemoryChannel> temp = new ArrayList<>();
                for (MemoryChannel channel : channels) {
                    if (channel.getKind() == 1) {
                        DatabaseManager.getInstance().deleteSelectedChannel(channel.getRowId());
                        temp.add(channel);
                    }
                }

                if (temp.size() > 0) {
                    channels.removeAll(temp);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public int size() {
        synchronized (channels) {
            return channels.size();
        }
    }

    /**
     * Does not read or change the in-memory list; the result is whatever the database
     * updateSelectedChannel call returns. Null sets error 5606.
     */
    @Override
    public boolean updateMemoryChannel(MemoryChannel memoryChannel) {
        if (null == memoryChannel) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        return DatabaseManager.getInstance().updateSelectedChannel(memoryChannel.toInfo());
    }

    /**
     * Kinds must match first. Kind 0 then compares device id, channel type and number, kind 1
     * compares name and channel number, and any other kind never matches. The argument must be non-null.
     */
    @Override
    public MemoryChannel findMemoryChannel(MemoryChannel memoryChannel) {
        synchronized (channels) {
            for (MemoryChannel c : channels) {
                if (c.getKind() != memoryChannel.getKind()) {
                    continue;
                }
                if (c.getKind() == 0) {
                    if (c.getDeviceId() == memoryChannel.getDeviceId() &&
                            c.getChannelType() == memoryChannel.getChannelType() &&
                            c.getChannelNo() == memoryChannel.getChannelNo()) {
                        return c;
                    }
                } else if (1 == c.getKind()) {
                    if (c.getName().equals(memoryChannel.getName()) && c.getChannelNo() == memoryChannel.getChannelNo()) {
                        return c;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public ArrayList<MemoryChannel> getMemoryChannels() {
        synchronized (channels) {
            // Returns a shallow copy so callers can iterate without the lock; the MemoryChannel
            // objects themselves are shared.
            return (ArrayList<MemoryChannel>) channels.clone();
        }
    }

    public final void loadChannels() {
        synchronized (channels) {
            ArrayList<SelectedChannel> selectedChannels = DatabaseManager.getInstance().getSelectedChannels();
            // A null or empty result leaves the current list as it is rather than clearing it.
            if (null == selectedChannels || selectedChannels.isEmpty()) {
                return;
            }

            channels.clear();
            for (SelectedChannel selectedChannel : selectedChannels) {
                MemoryChannel channel = new MemoryChannel();
                channel.setInfo(selectedChannel);
                channels.add(channel);
            }
        }
    }
}
