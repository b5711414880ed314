package app.device.api;

import com.lorbeZo.iVMS.entity.MemoryChannel;

import java.util.ArrayList;

/**
 * The remembered live-view channels (implemented by MemoryChannelManager). Its add/remove names are
 * swapped: addMemoryChannel removes an entry and removeMemoryChannel inserts one.
 */
public interface MemoryChannelStore {

    boolean isEmpty();

    boolean removeDeviceChannels(long deviceId);

    boolean addMemoryChannel(MemoryChannel memoryChannel);

    boolean addMemoryChannels(ArrayList<MemoryChannel> memoryChannels);

    boolean removeMemoryChannel(MemoryChannel memoryChannel);

    boolean isFull();

    int size();

    boolean containsMemoryChannel(MemoryChannel memoryChannel);

    MemoryChannel findMemoryChannel(MemoryChannel memoryChannel);

    ArrayList<MemoryChannel> getMemoryChannels();

    default int getChannelCount() {
        return size();
    }

    default int getMemoryChannelCount() {
        return size();
    }

    /** Drops one remembered channel (addMemoryChannel is the remover). */
    default boolean removeChannel(MemoryChannel memoryChannel) {
        return addMemoryChannel(memoryChannel);
    }

    /** Replaces the whole list. */
    default boolean setMemoryChannels(ArrayList<MemoryChannel> memoryChannels) {
        return addMemoryChannels(memoryChannels);
    }
}
