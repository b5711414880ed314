package app.device.alarm;

import app.device.cloud.OblatixAccountManager;
import app.device.ProfileInfo;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.playback.memory.MemoryChannelManager;
import app.push.channel.ChannelRegistry;

import com.lorbeZo.iVMS.entity.MemoryChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the memory channels whose device or account still lists them.
 */
public class ChannelStatusRefresher {
    public static ChannelStatusRefresher instance;

    public static synchronized ChannelStatusRefresher getInstance() {
        if (instance == null) {
            instance = new ChannelStatusRefresher();
        }
        return instance;
    }

    /**
     * getChannelId picks the source. 0 checks the device list. 1 checks accounts, but only while
     * the account login state is OBLATIX_LOGIN. Any other value counts as offline.
     */
    public void refreshChannelStatus() {
        ArrayList<MemoryChannel> channelList = MemoryChannelManager.getInstance().getMemoryChannels();
        ArrayList<VpnProfile> devices = DeviceManagerImpl.getInstance().getDevices();
        ArrayList<ProfileInfo> accounts = ChannelRegistry.getInstance().getGroups();
        // A null list returns without touching the manager. An empty list still passes an empty
        // list on.
        if (channelList == null) {
            return;
        }
        ArrayList<MemoryChannel> onlineChannels = new ArrayList<>();
        for (MemoryChannel memoryChannel : channelList) {
            boolean isOnline = false;
            int sourceType = memoryChannel.getKind();
            if (sourceType != 0) {
                if (sourceType == 1 && OblatixAccountManager.getInstance().getLoginState()
                        == app.api.OblatixAccountManager.OblatixLoginState.OBLATIX_LOGIN) {
                    isOnline = isOblatixChannelOnline(memoryChannel, accounts);
                }
            } else {
                isOnline = isOvrcChannelOnline(memoryChannel, devices);
            }
            if (isOnline) {
                onlineChannels.add(memoryChannel);
            }
        }
        // Only channels found online are passed on.
        MemoryChannelManager.getInstance().replaceMemoryChannels(onlineChannels);
    }

    /**
     * A channel matches when its name equals the device serial and its getType equals the channel
     * index of some entry.
     */
    public final boolean isOblatixChannelOnline(MemoryChannel memoryChannel, ArrayList<ProfileInfo> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return false;
        }
        // Only the first account with a matching serial is checked
        for (ProfileInfo profileInfo : accounts) {
            if (profileInfo.getSerialNumber().equals(memoryChannel.getName())) {
                // An account with no entries makes the channel offline.
                if (profileInfo.countEntries() <= 0) {
                    return false;
                }
                List<ChannelParams> oblatixChannels = profileInfo.copyEntries();
                for (ChannelParams params : oblatixChannels) {
                    if (params.getChannelIndex() == memoryChannel.getChannelNo()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * A channel matches when getDeviceId equals the device id and getChannelType and getChannelNo match the
     * type and index of a pending route.
     */
    public final boolean isOvrcChannelOnline(MemoryChannel memoryChannel, ArrayList<VpnProfile> devices) {
        if (devices == null || devices.isEmpty()) {
            return false;
        }
        // Only the first device with a matching id is checked
        for (VpnProfile profile : devices) {
            if (profile.getDeviceId() == memoryChannel.getDeviceId()) {
                List<LocalChannel> dvrChannels = profile.getPendingRoutes();
                for (BaseChannel baseChannel : dvrChannels) {
                    if (baseChannel.getType() == memoryChannel.getChannelType() && baseChannel.getIndex() == memoryChannel.getChannelNo()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
