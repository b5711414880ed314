/*
 * Defines the store of local devices (VpnProfile) and their channels (LocalChannel): adding,
 * looking up by id or name, updating, renaming, saving and removing. Callers can also register
 * three listener types, one for each kind of change. Most methods return a boolean, and addDevices
 * returns a list, so callers learn the result of each change directly.
 */
package app.device.api;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;

import java.util.ArrayList;

/**
 * Store of the local devices and their channels (implemented by DeviceManagerImpl).
 */
public interface DeviceManager {

    /**
     * The adding flag tells the check whether the profile is being added or edited.
     */
    boolean canAdd(VpnProfile vpnProfile, boolean adding);

    int count();

    VpnProfile getDeviceByName(String name);

    ArrayList<VpnProfile> getDevices();

    boolean hasActiveDevice();

    void addChannelAddedListener(ChannelAddedListener channelAddedListener);

    void addChannelRemovedListener(ChannelRemovedListener channelRemovedListener);

    void addDeviceAddedListener(DeviceAddedListener deviceAddedListener);

    ArrayList<VpnProfile> getUidDevices();

    ArrayList<VpnProfile> getVisibleDevices();

    boolean updateChannel(LocalChannel localChannel);

    ArrayList<VpnProfile> addDevices(ArrayList<VpnProfile> profiles);

    boolean addDevice(VpnProfile vpnProfile);

    boolean addChannel(LocalChannel localChannel);

    /**
     * notify is a flag the caller passes alongside the profile being updated.
     */
    boolean updateDevice(VpnProfile vpnProfile, boolean notify);

    void removeUidDevices();

    boolean saveRenamedChannel(LocalChannel localChannel);

    boolean removeById(long id);

    VpnProfile getDeviceById(long id);

    boolean saveChannel(LocalChannel localChannel);

    /**
     * The listener method names differ from their interface names. Each takes only the affected
     * LocalChannel or VpnProfile.
     */
    interface ChannelAddedListener {
        void onChannelUpdated(LocalChannel channel);
    }

    interface ChannelRemovedListener {
        void onChannelRenamed(LocalChannel channel);
    }

    interface DeviceAddedListener {
        void onDeviceUpdated(VpnProfile profile);
    }
}
