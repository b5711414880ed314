package app.device.api;

import com.lorbeZo.iVMS.entity.MemoryChannel;

import java.util.ArrayList;

/**
 * The remembered live-view channels (implemented by MemoryChannelManager): removeMemoryChannel
 * removes an entry and addMemoryChannel inserts one.
 */
public interface MemoryChannelStore {

    boolean clearMemoryChannels();

    boolean removeDeviceChannels(long deviceId);

    boolean removeMemoryChannel(MemoryChannel memoryChannel);

    boolean replaceMemoryChannels(ArrayList<MemoryChannel> memoryChannels);

    boolean addMemoryChannel(MemoryChannel memoryChannel);

    boolean deleteCloudChannels();

    int size();

    boolean updateMemoryChannel(MemoryChannel memoryChannel);

    MemoryChannel findMemoryChannel(MemoryChannel memoryChannel);

    ArrayList<MemoryChannel> getMemoryChannels();

    default int getChannelCount() {
        return size();
    }

    default int getMemoryChannelCount() {
        return size();
    }

    /** Drops one remembered channel (through removeMemoryChannel). */
    default boolean removeChannel(MemoryChannel memoryChannel) {
        return removeMemoryChannel(memoryChannel);
    }

    /** Replaces the whole list. */
    default boolean setMemoryChannels(ArrayList<MemoryChannel> memoryChannels) {
        return replaceMemoryChannels(memoryChannels);
    }
}
