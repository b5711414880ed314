/*
 * Holds the playback memory list as one lazily created shared instance, pairing each
 * PlaybackMemoryChannel with a play window serial. Each method locks the channels list itself.
 * Monitors are reentrant, so one method can call another, as removeChannel does with findChannel.
 * Entries are identified by kind: kind 0 by local device id, channel type and index, and kind 1 by
 * name and index. addOrUpdate matches on that identity alone, while findChannel also requires the
 * same window serial. updateStartTime uses findChannel and the window's player to store a resume
 * time in the matching entry.
 */
package app.playback.memory;

import app.device.TimeRange;
import app.device.stream.BaseChannel;
import app.error.ErrorMessageResolver;
import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlaybackChannelManager {
    private final ArrayList<PlaybackMemoryChannel> channels = new ArrayList<>();
    private static PlaybackChannelManager instance;

    public static synchronized PlaybackChannelManager getInstance() {
        if (null == instance) {
            instance = new PlaybackChannelManager();
        }

        return instance;
    }

    public void clear() {
        synchronized (channels) {
            channels.clear();
        }
    }

    /**
     * Swaps two window serials across all entries in one pass. For example, entries on 2 and 5 end
     * up on 5 and 2. The else-if keeps an entry just moved to swapSerialId from being moved back
     * within the same pass. When i equals swapSerialId, nothing changes.
     */
    public void swapWindowSerial(int i, int swapSerialId) {
        synchronized (channels) {
            for (PlaybackMemoryChannel c : channels) {
                if (c.getWindowSerial() == i) {
                    c.setWindowSerial(swapSerialId);
                } else if (c.getWindowSerial() == swapSerialId) {
                    c.setWindowSerial(i);
                }
            }
        }
    }

    /**
     * Uses findChannel, so the serial-only match also applies here when the window has no audio
     * player.
     */
    public void removeChannel(PlayWindow playWindow) {
        synchronized (channels) {
            PlaybackMemoryChannel c = findChannel(playWindow);
            if (null != c) {
                channels.remove(c);
            }
        }
    }

    /**
     * A matching entry only takes the new window serial and is updated; otherwise the given object
     * is appended. Kind 0 matches on device id, channel type and index, kind 1 on name and index.
     */
    public void addOrUpdate(PlaybackMemoryChannel channel) {
        synchronized (channels) {
            for (PlaybackMemoryChannel memoryChannel : channels) {
                // The stored entry's kind picks the comparison. The incoming channel's kind is
                // never compared, and a stored entry of any other kind never matches.
                if (memoryChannel.getKind() == 0) {
                    if (memoryChannel.getLocalDeviceId() == channel.getLocalDeviceId() &&
                            memoryChannel.getLocalChannelType() == channel.getLocalChannelType() &&
                            memoryChannel.getIndex() == channel.getIndex()) {
                        memoryChannel.setWindowSerial(channel.getWindowSerial());
                        memoryChannel.update();
                        return;
                    }
                } else if (memoryChannel.getKind() == 1) {
                    if (memoryChannel.getName().equals(channel.getName()) &&
                            memoryChannel.getIndex() == channel.getIndex()) {
                        memoryChannel.setWindowSerial(channel.getWindowSerial());
                        memoryChannel.update();
                        return;
                    }
                }
            }

            // With no match, the caller's own object is stored, so later changes to it show up in
            // the list.
            channels.add(channel);
        }
    }

    /**
     * True when any entry is bound to serial i. An empty list gives false.
     */
    public boolean containsWindow(int i) {
        synchronized (channels) {
            for (PlaybackMemoryChannel channel : channels) {
                if (channel.getWindowSerial() == i) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The list is emptied before the argument is checked, so null or empty input leaves it empty,
     * sets error 5606 and returns false. Otherwise the given entries are added as they are, with
     * no duplicate checks.
     */
    public synchronized boolean replaceChannels(ArrayList<PlaybackMemoryChannel> tmpChannels) {
        synchronized (channels) {
            channels.clear();
            if (null == tmpChannels || tmpChannels.isEmpty()) {
                ErrorMessageResolver.getInstance().setErrorCode(5606);
                return false;
            }

            channels.addAll(tmpChannels);
            return true;
        }

    }

    /**
     * Unlike addOrUpdate, a match here also needs the same window serial. Kind 0 compares against
     * the player's id, type and index. A window that never played (no audio player) matches on its
     * serial alone.
     */
    public PlaybackMemoryChannel findChannel(PlayWindow playWindow) {
        synchronized (channels) {
            BaseChannel channelPlayer = playWindow.getAudioPlayer();
            int serialId = playWindow.getContainer().getWindowSerial();
            for (PlaybackMemoryChannel channel : channels) {
                // This test depends only on the window. With no player, the first entry on that
                // serial is returned whatever its kind or identity.
                if (null == channelPlayer) {
                    if (channel.getWindowSerial() == serialId) {
                        return channel;
                    }
                } else if (channel.getKind() == 0) {
                    if (channel.getLocalDeviceId() == channelPlayer.getId() &&
                            channel.getLocalChannelType() == channelPlayer.getType() &&
                            channel.getIndex() == channelPlayer.getIndex() &&
                            channel.getWindowSerial() == serialId) {
                        return channel;
                    }
                } else if (channel.getKind() == 1) {
                    if (channel.getName().equals(channelPlayer.getName()) &&
                            channel.getIndex() == channelPlayer.getIndex() &&
                            channel.getWindowSerial() == serialId) {
                        return channel;
                    }
                }
            }
        }

        return null;
    }

    public ArrayList<PlaybackMemoryChannel> getChannels() {
        synchronized (channels) {
            return (ArrayList<PlaybackMemoryChannel>) channels.clone();
        }
    }

    /**
     * Stores a resume point in the entry for this window. Nothing is stored when no entry matches,
     * when no player is attached, or when the player's frames list is null or empty.
     */
    public void updateStartTime(PlayWindow playWindow) {
        PlaybackMemoryChannel channel = findChannel(playWindow);
        if (null != channel) {
            BaseChannel p = playWindow.getAudioPlayer();
            if (null == p) {
                return;
            }

            LinkedList<TimeRange> frames = p.getFrames();
            if (null == frames || frames.size() == 0) {
                return;
            }

            // The lower bound is the start of the first range in the player's frames list.
            long startTime = frames.getFirst().getStartTime().getTimeInMillis();
            // The value is 5000 below getPlayPosition(), but never before the first frame's start
            // in milliseconds. Example: first start 1000 and value 3000 gives 1000; value 9000
            // gives 4000.
            long pp = playWindow.getAudioPlayer().getPlayPosition() - 5000L;
            if (pp < startTime) {
                pp = startTime;
            }
            channel.setStartTime(pp);
        }
    }
}
