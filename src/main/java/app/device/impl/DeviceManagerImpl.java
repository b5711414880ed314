/*
 * Keeps an in-memory list of device profiles that mirrors the devices stored through
 * DatabaseManager, and validates, names, persists and removes them. The constructor fills the list
 * from stored device settings and their stream configs. Additions pass validation (canAdd or
 * canAddDevice), then persistDevice writes to the database before adding to the list; addDevices
 * also picks a unique title before persisting. Validation failures record a numeric code with
 * ErrorMessageResolver and return false or null. Most public methods synchronize on the lock
 * field, loadDevices and removeUidDevices synchronize on the instance, and the validation helpers
 * take no lock of their own.
 */
package app.device.impl;

import android.text.TextUtils;
import android.util.Log;

import app.channel.db.DatabaseManager;
import app.channel.model.DeviceSettings;
import app.channel.model.StreamConfig2;
import app.device.BaseRecord;
import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.device.api.DeviceManager;
import app.push.group.GroupRegistry;
import app.playback.memory.MemoryChannelManager;
import app.push.message.CloudMessageManager;
import app.util.AppLog;
import app.error.ErrorMessageResolver;
import app.device.model.DeviceConstants;
import app.device.model.DeviceConstants.AddressType;

import java.util.ArrayList;
import java.util.Iterator;

public class DeviceManagerImpl implements DeviceManager {

    /**
     * Created lazily by getInstance; being public and non-final, it can also be read or replaced
     * directly.
     */
    public static DeviceManagerImpl instance;
    /**
     * Guards devices for most reads and writes; each listener list is locked on itself, but only
     * while a listener is being added.
     */
    public final Object lock = new Object();
    /**
     * Each profile's id is its getTimeMillis value, which persistDevice sets to the database row
     * id after insertion.
     */
    public final ArrayList<VpnProfile> devices = new ArrayList<>();
    public final ArrayList<ChannelRemovedListener> channelRemovedListeners = new ArrayList<>();
    public final ArrayList<DeviceAddedListener> deviceAddedListeners = new ArrayList<>();
    public final ArrayList<ChannelAddedListener> channelAddedListeners = new ArrayList<>();

    /**
     * Construction reads the database, so the first getInstance call loads every stored device.
     */
    public DeviceManagerImpl() {
        loadDevices();
    }

    /**
     * Synchronized on the class so two callers cannot each create an instance.
     */
    public synchronized static DeviceManagerImpl getInstance() {
        if (null == instance) {
            instance = new DeviceManagerImpl();
        }
        return instance;
    }

    // When adding, the limit of 256 devices must not be reached; otherwise it must not be exceeded.
    @Override
    public boolean canAdd(VpnProfile vpnProfile, boolean adding) {
        // isValid also rejects a duplicate title (5100) or a conflicting profile (5101), besides
        // missing fields.
        if (!isValid(vpnProfile)) {
            return false;
        }
        // With 256 profiles stored, adding fails with 5103 while an update still passes; at 257
        // both fail.
        if ((adding && devices.size() >= 256) || devices.size() > 256) {
            ErrorMessageResolver.getInstance().setErrorCode(5103);
            return false;
        }
        return true;
    }

    @Override
    public int count() {
        int size;
        synchronized (lock) {
            size = devices.size();
        }
        return size;
    }

    @Override
    public VpnProfile getDeviceByName(String name) {
        // Null or empty names never match. Otherwise the name is compared against each profile's
        // serial number.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        synchronized (lock) {
            for (VpnProfile vpnProfile : devices) {
                String serialNumber = vpnProfile.getSerialNumber();
                if (name.equals(serialNumber)) {
                    return vpnProfile;
                }
            }
            return null;
        }
    }

    @Override
    public ArrayList<VpnProfile> getDevices() {
        ArrayList<VpnProfile> clone;
        synchronized (lock) {
            // ArrayList.clone is shallow, so callers can iterate without the lock but share the
            // same profile objects with the manager.
            clone = (ArrayList) devices.clone();
        }
        return clone;
    }

    @Override
    public boolean hasActiveDevice() {
        synchronized (lock) {
            for (VpnProfile vpnProfile : devices) {
                // A profile counts as active when its alarm push flag equals 1; the first match
                // ends the search.
                if (1 == vpnProfile.getAlarmPushFlag()) {
                    return true;
                }
            }
            return false;
        }
    }

    // Appends "(index)" to the name, trimming the name so the result fits in 32 characters;
    // tries the next index while the result is already taken.
    public final String generateUniqueName(String name, int index) {
        // Suffix length is the digit count of the index plus two parentheses; indexes of 100 and
        // above all count as three digits.
        int suffixLength = (index >= 100 ? 3 : index >= 10 ? 2 : 1) + 2;
        // Example: a 31-character name with index 2 has suffix length 3, 31 + 3 = 34 exceeds 32,
        // so 2 characters are cut, giving 29 characters plus "(2)", 32 in all.
        String candidate = (name.length() + suffixLength <= 32 ? new StringBuffer().append(name).append("(").append(index).append(")") : new StringBuffer().append(name.substring(0, name.length() - ((name.length() + suffixLength) - 32))).append("(").append(index).append(")")).toString();
        AppLog.logInfo("LocalDeviceManager1: ", "LocalDeviceManager1 : " + candidate);
        // Each retry trims the original name again for the larger index, so a growing suffix never
        // stacks on an earlier one.
        return hasDeviceNamed(candidate) ? generateUniqueName(name, index + 1) : candidate;
    }

    public final boolean isValid(VpnProfile vpnProfile) {
        if (vpnProfile == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        } else if (hasInvalidFields(vpnProfile)) {
            return false;
        } else {
            // Passes only when no other profile has the same title and none conflicts with it.
            return (findDuplicateName(vpnProfile) != null || hasConflict(vpnProfile)) ? false : true;
        }
    }

    public final String findDuplicateName(VpnProfile vpnProfile) {
        for (BaseRecord baseRecord : devices) {
            // The profile's own entry is skipped by comparing ids, and UID-type profiles are
            // exempt from the title check; the first match stops the loop.
            if (baseRecord.getTimeMillis() != vpnProfile.getTimeMillis() && vpnProfile.getAddressType() != AddressType.UID && vpnProfile.getTitle().equals(baseRecord.getTitle())) {
                ErrorMessageResolver.getInstance().setErrorCode(5100);
                return baseRecord.getTitle();
            }
        }
        return null;
    }

    public final boolean hasConflict(VpnProfile vpnProfile) {
        for (BaseRecord baseRecord : devices) {
            // Conflict rules live in conflictsWith; skipping the same id keeps an update from
            // conflicting with its own stored entry.
            if (baseRecord.getTimeMillis() != vpnProfile.getTimeMillis() && vpnProfile.conflictsWith(baseRecord)) {
                ErrorMessageResolver.getInstance().setErrorCode(5101);
                return true;
            }
        }
        return false;
    }

    /**
     * Titles match only when exactly equal, case included.
     */
    public final boolean hasDeviceNamed(String name) {
        for (BaseRecord baseRecord : devices) {
            if (baseRecord.getTitle().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first failing check decides the error code; a profile with an empty title reports 5108
     * whatever its address type.
     */
    public final boolean hasInvalidFields(VpnProfile vpnProfile) {
        if (TextUtils.isEmpty(vpnProfile.getTitle())) {
            ErrorMessageResolver.getInstance().setErrorCode(5108);
            return true;
        } else if (vpnProfile.getAddressType() == AddressType.DDNS) {
            if (TextUtils.isEmpty(vpnProfile.getDeviceMarker())) {
                ErrorMessageResolver.getInstance().setErrorCode(5112);
                return true;
            }
        } else if (vpnProfile.getAddressType() == AddressType.IP_DOMAIN) {
            if (TextUtils.isEmpty(vpnProfile.getServerAddress())) {
                ErrorMessageResolver.getInstance().setErrorCode(5109);
                return true;
            } else if (vpnProfile.getPort() <= 0) {
                ErrorMessageResolver.getInstance().setErrorCode(5110);
                return true;
            }
        } else if (vpnProfile.getAddressType() == AddressType.UID) {
            if (TextUtils.isEmpty(vpnProfile.getServerAddress())) {
                ErrorMessageResolver.getInstance().setErrorCode(5109);
                return true;
            }
            // Validation changes the profile: a UID profile always gets a login user name here, so
            // it never fails the 5113 check below.
            vpnProfile.setLoginUserName("admin");
        } else if (vpnProfile.getAddressType() == AddressType.IPSERVER) {
            if (TextUtils.isEmpty(vpnProfile.getDeviceMarker())) {
                ErrorMessageResolver.getInstance().setErrorCode(5112);
                return true;
            } else if (TextUtils.isEmpty(vpnProfile.getResolveServerAddress())) {
                ErrorMessageResolver.getInstance().setErrorCode(5111);
                return true;
            }
        }
        // Every address type that passes its own checks still needs a non-empty login user name.
        // Types not listed above are checked only for title and login user name.
        if (!TextUtils.isEmpty(vpnProfile.getLoginUserName())) {
            return false;
        }
        ErrorMessageResolver.getInstance().setErrorCode(5113);
        return true;
    }

    /**
     * Unlike isValid, no duplicate-title check is made, because addDevices replaces the title with
     * a unique one afterwards.
     */
    public final boolean isBasicValid(VpnProfile vpnProfile) {
        if (vpnProfile == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        } else if (hasInvalidFields(vpnProfile)) {
            return false;
        } else {
            return !hasConflict(vpnProfile);
        }
    }

    /**
     * Synchronized on the instance rather than on lock, so it does not exclude methods that hold
     * lock. The list is cleared first, so a null result from the database leaves it empty.
     */
    public final void loadDevices() {
        synchronized (this) {
            devices.clear();
            ArrayList settingsList = DatabaseManager.getInstance().getDevices();
            if (settingsList == null) {
                return;
            }
            DeviceSettings deviceSettings;
            VpnProfile vpnProfile;
            Iterator it = settingsList.iterator();
            while (it.hasNext()) {
                deviceSettings = (DeviceSettings) it.next();
                vpnProfile = new VpnProfile();
                vpnProfile.loadFromDto(deviceSettings);
                // Stream configs are looked up by the id that loadFromDto just set; each becomes a
                // LocalChannel route on the profile.
                ArrayList streamConfigs = DatabaseManager.getInstance().getStreamConfigs(vpnProfile.getTimeMillis());
                if (!(streamConfigs == null || streamConfigs.isEmpty())) {
                    Iterator it2 = streamConfigs.iterator();
                    while (it2.hasNext()) {
                        StreamConfig2 streamConfig2 = (StreamConfig2) it2.next();
                        LocalChannel localChannel = new LocalChannel();
                        localChannel.applyConfig(streamConfig2);
                        vpnProfile.addRoute(localChannel);
                    }
                }
                this.devices.add(vpnProfile);
            }
        }
    }

    /**
     * Same 256 limit as canAdd with adding true, but with the lighter isBasicValid checks.
     */
    public final boolean canAddDevice(VpnProfile vpnProfile) {
        if (!isBasicValid(vpnProfile)) {
            return false;
        }
        if (devices.size() >= 256) {
            ErrorMessageResolver.getInstance().setErrorCode(5103);
            return false;
        }
        return true;
    }

    /**
     * Must run with lock held by the caller, as addDevice and addDevices do, since it appends to
     * devices.
     */
    public final boolean persistDevice(VpnProfile vpnProfile) {
        ArrayList<StreamConfig2> descriptors = new ArrayList<>();
        for (LocalChannel localChannel : vpnProfile.getActiveRoutes()) {
            descriptors.add(localChannel.toDescriptor());
        }
        // The added time is stamped on the profile before toDto, so it is part of what gets
        // inserted.
        vpnProfile.setAddedTime(DeviceConstants.DATE_FORMAT.format(new java.util.Date()));
        long deviceId = DatabaseManager.getInstance().insertDeviceWithStreams(vpnProfile.toDto(), descriptors);
        // A negative row id means the insert failed; the profile is then reported with 5001 and
        // never enters the list.
        if (deviceId < 0) {
            ErrorMessageResolver.getInstance().setErrorCode(5001);
            return false;
        }
        // After a successful insert the row id becomes the profile id and each active channel's
        // id, tying the channels to the device.
        vpnProfile.setTimeMillis(deviceId);
        for (LocalChannel localChannel : vpnProfile.getActiveRoutes()) {
            localChannel.setId(deviceId);
        }
        devices.add(vpnProfile);
        return true;
    }

    /**
     * Example: "Cam" already taken gives "Cam(2)", and if that is taken too, "Cam(3)". Names
     * longer than 32 characters are cut to 32 first.
     */
    public final String uniqueName(String name) {
        if (name.length() > 32) {
            name = name.substring(0, 32);
        }
        return !hasDeviceNamed(name) ? name : generateUniqueName(name, 2);
    }

    @Override
    public void addChannelAddedListener(ChannelAddedListener channelAddedListener) {
        // Null listeners are ignored; the same listener can be registered more than once.
        synchronized (channelAddedListeners) {
            if (channelAddedListener != null) {
                channelAddedListeners.add(channelAddedListener);
            }
        }
    }

    @Override
    public void addChannelRemovedListener(ChannelRemovedListener channelRemovedListener) {
        synchronized (channelRemovedListeners) {
            if (channelRemovedListener != null) {
                channelRemovedListeners.add(channelRemovedListener);
            }
        }
    }

    @Override
    public void addDeviceAddedListener(DeviceAddedListener deviceAddedListener) {
        synchronized (deviceAddedListeners) {
            if (deviceAddedListener != null) {
                deviceAddedListeners.add(deviceAddedListener);
            }
        }
    }

    @Override
    public ArrayList<VpnProfile> getUidDevices() {
        ArrayList<VpnProfile> clone;
        synchronized (lock) {
            ArrayList uidDevices = new ArrayList();
            for (VpnProfile vpnProfile : devices) {
                if (vpnProfile.getAddressType() == AddressType.UID) {
                    uidDevices.add(vpnProfile);
                }
            }
            // The filtered list is already new, so the clone only adds another shallow copy.
            clone = (ArrayList) uidDevices.clone();
        }
        return clone;
    }

    @Override
    public ArrayList<VpnProfile> getVisibleDevices() {
        ArrayList<VpnProfile> visibleDevices;
        synchronized (lock) {
            // A new list of the profiles whose isDeviceHidden is false.
            visibleDevices = new ArrayList<>();
            for (VpnProfile vpnProfile : devices) {
                // Logs the added time of every profile, hidden ones included.
                Log.i("", "xyz device getDeviceAddedTime" + vpnProfile.getDeviceAddedTime());
                if (!vpnProfile.isDeviceHidden()) {
                    visibleDevices.add(vpnProfile);
                }
            }
        }
        return visibleDevices;
    }

    @Override
    public boolean updateChannel(LocalChannel localChannel) {
        // Listeners are notified only after the stream config was written successfully.
        if (!saveChannel(localChannel)) {
            return false;
        }
        // The listener list is iterated without its monitor, unlike the registration path.
        Iterator it = channelAddedListeners.iterator();
        while (it.hasNext()) {
            ((ChannelAddedListener) it.next()).onChannelUpdated(localChannel);
        }
        return true;
    }

    @Override
    public ArrayList<VpnProfile> addDevices(ArrayList<VpnProfile> profiles) {
        // Null or empty input reports 5606 and returns null; any other input returns a list,
        // possibly empty.
        if (profiles == null || profiles.isEmpty()) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return null;
        }
        ArrayList added;
        synchronized (lock) {
            added = new ArrayList();
            for (VpnProfile vpnProfile : profiles) {
                // A rejected or failed profile is skipped; only its error code remains, and a
                // later failure overwrites an earlier code.
                if (canAddDevice(vpnProfile)) {
                    // The caller's profile gets its new title before persisting, so the title
                    // stays changed even when the insert fails.
                    vpnProfile.setTitle(uniqueName(vpnProfile.getTitle()));
                    if (persistDevice(vpnProfile)) {
                        added.add(vpnProfile);
                    }
                }
            }
        }
        return added;
    }

    @Override
    public boolean addDevice(VpnProfile vpnProfile) {
        if (vpnProfile == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        synchronized (lock) {
            // No renaming here: a title already used by another non-UID profile fails with 5100.
            if (!canAdd(vpnProfile, true)) {
                return false;
            }
            boolean persisted = persistDevice(vpnProfile);
            return persisted;
        }
    }

    public final boolean deleteById(long id) {
        // The database row goes first; if that delete fails, the in-memory list is left untouched.
        if (!DatabaseManager.getInstance().deleteDeviceWithStreams(id)) {
            return false;
        }
        Iterator it = devices.iterator();
        while (it.hasNext()) {
            VpnProfile vpnProfile = (VpnProfile) it.next();
            if (vpnProfile.getTimeMillis() == id) {
                // Returning right after remove means the iterator is never advanced past the
                // changed list.
                devices.remove(vpnProfile);
                return true;
            }
        }
        // Reached when the database delete succeeded but no profile in the list had that id.
        return false;
    }

    @Override
    public boolean addChannel(LocalChannel localChannel) {
        if (localChannel == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        // Inserts the channel's descriptor through addStreamConfig. A null channel reports 5606.
        return DatabaseManager.getInstance().addStreamConfig(localChannel.toDescriptor());
    }

    @Override
    public boolean updateDevice(VpnProfile vpnProfile, boolean notify) {
        if (vpnProfile == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        synchronized (lock) {
            // Checked as an existing entry, so a full list of exactly 256 still passes. The
            // profile is written through DatabaseManager.updateDevice.
            if (canAdd(vpnProfile, false)) {
                // A failed database update returns false without setting an error code here.
                if (!DatabaseManager.getInstance().updateDevice(vpnProfile.toDto())) {
                    return false;
                } else if (notify) {
                    Iterator it = deviceAddedListeners.iterator();
                    while (it.hasNext()) {
                        ((DeviceAddedListener) it.next()).onDeviceUpdated(vpnProfile);
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized on the instance while removeById locks lock separately for each profile.
     */
    @Override
    public synchronized void removeUidDevices() {
        // Iterates a copy from getDevices so removeById can delete from devices during the loop.
        for (VpnProfile vpnProfile : getDevices()) {
            if (vpnProfile.getAddressType() == AddressType.UID) {
                removeById(vpnProfile.getTimeMillis());
            }
        }
    }

    @Override
    public boolean saveRenamedChannel(LocalChannel localChannel) {
        if (!saveChannel(localChannel)) {
            return false;
        }
        // Renames are announced through the channel-removed listener list, calling
        // onChannelRenamed.
        Iterator it = channelRemovedListeners.iterator();
        while (it.hasNext()) {
            ((ChannelRemovedListener) it.next()).onChannelRenamed(localChannel);
        }
        return true;
    }

    @Override
    public boolean removeById(long id) {
        boolean removed;
        synchronized (lock) {
            // The profile is fetched before deletion because its serial number is needed afterwards
            // to clear cloud messages under that name.
            VpnProfile device = getDeviceById(id);
            removed = deleteById(id);
            if (!removed) {
                removed = false;
            } else {
                // Group membership and memory channel entries are cleared only after the device
                // was actually deleted.
                GroupRegistry.getInstance().removeDeviceFromGroups(id);
                MemoryChannelManager.getInstance().removeDeviceChannels(id);
                if (!(device == null || TextUtils.isEmpty(device.getSerialNumber()))) {
                    CloudMessageManager.getInstance().removeByName(device.getSerialNumber());
                }
            }
        }
        return removed;
    }

    @Override
    public VpnProfile getDeviceById(long id) {
        synchronized (lock) {
            for (VpnProfile vpnProfile : devices) {
                if (id == vpnProfile.getTimeMillis()) {
                    return vpnProfile;
                }
            }
            return null;
        }
    }

    @Override
    public boolean saveChannel(LocalChannel localChannel) {
        if (localChannel == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        // Updates an existing stream config, whereas addChannel inserts a new one through
        // addStreamConfig.
        return DatabaseManager.getInstance().updateStreamConfig(localChannel.toDescriptor());
    }
}
