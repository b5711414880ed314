/*
 * Keeps one shared instance that logs in to video devices through HCNetSDK, counts login
 * references per profile, and rebuilds each profile's channel list from what the device reports.
 * Logins run either as a bulk pass on a six-thread pool or as a one-thread pass filtered by
 * address type. Each successful loginDevice or doLogin leaves one reference that the caller drops
 * with releaseLogin, and a count falling to zero starts a LogoutAfterDelayTask. Changes to a
 * profile's login state are serialized on its profile lock. init must supply a Context before any
 * path that builds channel titles.
 */
package app.device.config;

import android.content.Context;
import android.text.TextUtils;

import app.device.impl.DeviceManagerImpl;
import app.channel.db.DatabaseManager;
import app.cloud.address.CloudAddressManager;
import app.api.LiveController;
import app.cloud.device.DeviceManager;
import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.util.AppLog;
import app.util.ByteUtil;
import app.util.NetworkUtil;
import app.device.model.DeviceConstants.AddressType;
import app.error.ErrorMessageResolver;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_IPPARACFG_V40;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_UPNP_NAT_STATE;
import com.hikvision.netsdk.NET_DVR_UPNP_PORT_STATE;
import com.hikvision.netsdk.NET_DVR_ZEROCHANCFG;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LocalDeviceBusiness implements LiveController {
    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    public static LocalDeviceBusiness instance = null;
    /**
     * Set by init. addDefaultChannel and doLogin read resource strings through it, so it must be
     * set before either runs.
     */
    public Context context = null;
    /**
     * Reset to false by loginAllDevicesInBackground. PeriodicLoginTask's non-DDNS pass reads it
     * before each profile and stops the pass once it is true.
     */
    public boolean ipLoginCancelled = false;
    /**
     * Reset to false by loginDdnsDevicesInBackground. The DDNS pass reads it before each profile
     * and breaks out when it is true.
     */
    public boolean ddnsLoginCancelled = false;
    /**
     * Guarded by synchronizing on the list itself in addCallback, removeCallback and
     * ListenerNotifyTask.
     */
    public final ArrayList<ChannelDataCallback> listeners = new ArrayList<>();

    /**
     * ListenerNotifyTask locks the returned list and iterates it.
     */
    public static ArrayList getListeners(LocalDeviceBusiness business) {
        return business.listeners;
    }

    public static void logoutIfUnusedOf(LocalDeviceBusiness business, VpnProfile profile) {
        business.logoutIfUnused(profile);
    }

    /**
     * Read by PeriodicLoginTask's DDNS pass before each profile.
     */
    public static boolean isDdnsLoginCancelled(LocalDeviceBusiness business) {
        return business.ddnsLoginCancelled;
    }

    public static boolean refreshChannelNamesOf(LocalDeviceBusiness business, VpnProfile profile) {
        return business.refreshChannelNames(profile);
    }

    /**
     * Read by PeriodicLoginTask's non-DDNS pass before each profile.
     */
    public static boolean isIpLoginCancelled(LocalDeviceBusiness business) {
        return business.ipLoginCancelled;
    }

    public static LocalDeviceBusiness getInstance() {
        if (instance == null) {
            instance = new LocalDeviceBusiness();
        }

        return instance;
    }

    @Override
    public void loginAllDevicesInBackground() {
        // The flag is cleared first. LoginAllTask then runs loginAllDevices on a new thread, so
        // the caller does not wait up to 25 seconds.
        this.ipLoginCancelled = false;
        (new Thread(new LoginAllTask(this))).start();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void removeCallback(ChannelDataCallback callback) {
        // This is the same lock ListenerNotifyTask holds. A removal during a notification waits
        // until every listener has been called.
        synchronized(this.listeners) {
            if (callback != null) {
                this.listeners.remove(callback);
            }

        }
    }

    @Override
    public void releaseLogin(VpnProfile profile) {
        // A count already at 0 is left unchanged, so an extra release cannot make it negative.
        // Only the release that takes the count from 1 to 0 starts a LogoutAfterDelayTask.
        // Example: with count 2, two releases give 1 and then 0, and only the second release
        // starts the task.
        synchronized(profile.getProfileLock()) {
            if (profile.getLoginCount() > 0) {
                profile.decrementLoginCount();
                if (profile.getLoginCount() == 0) {
                    (new Thread(new LogoutAfterDelayTask(this, profile))).start();
                }
            }

        }
    }

    @Override
    public void configure(boolean p2pMode, boolean wirelessMode, int region) {

    }

    /**
     * An empty stored serial, as on a first login, never counts as a change. Example: stored ""
     * and device "X1" give false; stored "X1" and device "X2" give true.
     */
    public final boolean isSerialChanged(String oldSerial, String newSerial) {
        return TextUtils.isEmpty(oldSerial) ? false : !newSerial.equals(oldSerial);
    }

    @Override
    public void loginAllDevices() {
        List<VpnProfile> profiles = DeviceManagerImpl.getInstance().getDevices();
        // A null or empty device list returns at once, and listeners are not notified.
        if (profiles != null && !profiles.isEmpty()) {
            // At most six DeviceLoginTask logins run at the same time. Each successful one also
            // starts its own channel-name refresh thread, and this method does not wait for those
            // threads.
            ExecutorService executor = Executors.newFixedThreadPool(6);

            for (int i = 0; i < profiles.size(); ++i) {
                VpnProfile profile = profiles.get(i);
                Runnable task = new DeviceLoginTask(profile);
                executor.submit(task);
            }

            // shutdown lets the queued tasks finish but accepts no new ones. awaitTermination then
            // waits at most 25 seconds.
            executor.shutdown();

            try {
                executor.awaitTermination(25L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Listeners are notified whether all tasks ended, the 25 seconds ran out, or the wait
            // was interrupted.
            this.notifyListeners();
        }
    }

    @Override
    public void addCallback(ChannelDataCallback callback) {
        synchronized(this.listeners) {
            // A null callback is ignored. Adding the same callback twice stores it twice, and each
            // removeCallback drops one occurrence.
            if (callback != null) {
                this.listeners.add(callback);
            }
        }
    }

    /**
     * Same as addCallback.
     */
    public void registerCallback(ChannelDataCallback callback) {
        addCallback(callback);
    }

    public void unregisterCallback(ChannelDataCallback callback) {
        removeCallback(callback);
    }

    @Override
    public boolean deleteDevice(VpnProfile profile) {
        // Each failure sets its own error code before returning false. Only a profile whose alarm
        // push flag is 1 is removed, and only after the DDNS server has removed it.
        if (profile == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        } else if (profile.getAlarmPushFlag() != 1) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (DeviceManager.getInstance().removeDeviceFromDdns(profile)) {
            return DeviceManagerImpl.getInstance().removeById(profile.getId());
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(5406);
            return false;
        }
    }

    @Override
    public void loginDdnsDevicesInBackground() {
        // DDNS profiles are logged in one after another on a new thread.
        this.ddnsLoginCancelled = false;
        (new Thread(new PeriodicLoginTask(true, false))).start();
    }

    @Override
    public void logoutImmediately(VpnProfile profile) {
        synchronized(profile.getProfileLock()) {
            // Logs out at once and resets the login count without waiting for it to reach zero.
            // doLogin stores the SDK user id through setLoginUserId; -1 is stored here after the
            // logout.
            if (profile.getLoginHandle() >= 0) {
                AppLog.logInfo("LocalDeviceBusiness", "logoutImmediately() 正执行登出操作" + profile.getName() + " 登陆计数：" + profile.getLoginCount());
                HCNetSDK.getInstance().NET_DVR_Logout_V30(profile.getLoginHandle());
                profile.resetLoginCount();
                profile.setLoginUserId(-1);
            }

        }
    }

    @Override
    public boolean refreshChannelNamesInBackground(VpnProfile profile) {
        (new Thread(new LoginDeviceTask(profile))).start();
        return true;
    }

    public final void notifyListeners() {
        // onDataChanged runs on the application handler's thread, not on the caller's thread.
        CustomApplication.getInstance().getHandler().post(new ListenerNotifyTask(this));
    }

    @Override
    public boolean refreshHttpPort(VpnProfile profile) {
        // A successful doLogin adds one login reference; releaseLogin below releases it.
        boolean loggedIn;
        synchronized(profile.getProfileLock()) {
            loggedIn = this.doLogin(profile);
        }

        // After a failed login no reference was taken, so the method returns false without calling
        // releaseLogin and without touching the port.
        if (!loggedIn) {
            return false;
        } else {
            NET_DVR_NETCFG_V30 rwNetCfg = new NET_DVR_NETCFG_V30();
            // If this configuration read fails, the stored port stays as it is, but the login is
            // still released below.
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(profile.getLoginHandle(), 1000, 0, rwNetCfg)) {
                // A reported HTTP port of 0 is replaced by 80.
                int httpPort = rwNetCfg.wHttpPortNo == 0 ? 80 : rwNetCfg.wHttpPortNo;
                // The IPv4 addresses of the first two Ethernet entries and of PPPoE are cut at
                // their first null byte. They are then compared with the address the profile uses
                // to reach the device.
                byte[] vpnServerAddress1 = ByteUtil.copyUntilNull(rwNetCfg.struEtherNet[0].struDVRIP.sIpV4);
                String ip1 = new String(vpnServerAddress1);
                byte[] vpnServerAddress2 = ByteUtil.copyUntilNull(rwNetCfg.struEtherNet[1].struDVRIP.sIpV4);
                String ip2 = new String(vpnServerAddress2);
                byte[] pppOEPppoE = ByteUtil.copyUntilNull(rwNetCfg.struPPPoE.struPPPoEIP.sIpV4);
                String pppoeIp = new String(pppOEPppoE);
                String address = profile.getServerAddress();
                // Device is reached from outside its own network: use the UPnP mapped port
                if (address == null || !address.equals(ip1) && !address.equals(ip2) && !address.equals(pppoeIp)) {
                    NET_DVR_UPNP_NAT_STATE upnpState = new NET_DVR_UPNP_NAT_STATE();
                    if (HCNetSDK.getInstance().NET_DVR_GetUpnpNatState(profile.getLoginHandle(), upnpState)) {
                        NET_DVR_UPNP_PORT_STATE[] upnpPort = upnpState.strUpnpPort;
                        if (upnpPort[0].dwStatus == 3) {
                            httpPort = upnpPort[0].wExternalPort == 0 ? 80 : upnpPort[0].wExternalPort;
                        }
                    }
                }

                AppLog.logInfo("LocalDeviceBusiness", "LocalDeviceBusiness 之前的HTTP PORT : " + profile.getHttpPort() + " 新的HTTP PORT： " + httpPort);
                // The profile and the database are written only when the port differs from the
                // stored one.
                if (profile.getHttpPort() != httpPort) {
                    profile.setHttpPort(httpPort);
                    DatabaseManager.getInstance().updateDevice(profile.toDto());
                }
            }

            this.releaseLogin(profile);
            return true;
        }
    }

    @Override
    public boolean loginDevice(VpnProfile profile) {
        // Without a network connection no login is tried. A profile that has no routes still gets
        // one default channel, error 5600 is set, and false is returned.
        if (!NetworkUtil.isNetworkConnected()) {
            if (profile.getActiveRoutes().size() < 1) {
                this.addDefaultChannel(profile);
            }

            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        } else {
            // Holding the profile lock across login and follow-up makes releaseLogin and
            // logoutImmediately on the same profile wait.
            synchronized(profile.getProfileLock()) {
                // On success the profile holds one more login reference, which the caller must
                // release. Callers in this class release it with releaseLogin.
                boolean loggedIn = this.doLogin(profile);
                if (!loggedIn && profile.getActiveRoutes().size() < 1) {
                    this.addDefaultChannel(profile);
                }

                // updateDevice runs whether or not the login succeeded. Time sync runs only after
                // a success.
                DeviceManagerImpl.getInstance().updateDevice(profile, false);
                if (loggedIn) {
                    TimeSync.getInstance().syncTime(profile);
                }

                return loggedIn;
            }
        }
    }

    /**
     * Builds one enabled channel with index 1, titled with the camera string followed directly by
     * "01" (format "%02d" with no space). It sets start channel 1 and adds the channel to both the
     * profile and the device manager.
     */
    public final void addDefaultChannel(VpnProfile profile) {
        String title = this.context.getResources().getString(R.string.kCamera);
        String defaultTitle = String.format(Locale.getDefault(), title + "%02d", 1);
        LocalChannel channel = new LocalChannel(profile.getId(), defaultTitle, 1, 1, true);
        profile.setStartChannel(1);
        profile.addRoute(channel);
        DeviceManagerImpl.getInstance().addChannel(channel);
    }

    /**
     * Compares each listed device with equals and returns true at the first match. doLogin uses
     * this to add a profile that is not yet listed.
     */
    public final boolean isDeviceRegistered(VpnProfile profile) {
        List<VpnProfile> devices = DeviceManagerImpl.getInstance().getDevices();
        Iterator<VpnProfile> iterator = devices.iterator();

        while(iterator.hasNext()) {
            VpnProfile device = iterator.next();
            if (device.equals(profile)) {
                AppLog.logInfo("LocalDeviceBusiness", "LocalDeviceBusiness 设备已经添加");
                return true;
            }
        }

        AppLog.logInfo("LocalDeviceBusiness", "LocalDeviceBusiness 设备还未添加");
        return false;
    }

    /**
     * An existing handle (>= 0) only adds a reference. Every true result adds exactly one login
     * reference, which the caller must release with releaseLogin.
     */
    public final boolean doLogin(VpnProfile profile) {
        if (profile.getLoginHandle() >= 0) {
            profile.incrementLoginCount();
            return true;
        } else {
            // After this call, the login result is 1 after a successful login, 0 after SDK
            // error 250, and -1 after any other failure.
            profile.setLoginResult(-1);
            String ip;
            // DDNS and IP server profiles resolve their address first. A failed resolve returns
            // false with login result -1, and no SDK call is made. UID profiles log in with port
            // 0. Other address types use the stored address and port unchanged.
            if (AddressType.DDNS == profile.getAddressType()) {
                if (!CloudAddressManager.getInstance().resolveDdnsAddress(profile)) {
                    profile.setLoggedIn(false);
                    return false;
                }
            } else if (AddressType.IPSERVER == profile.getAddressType()) {
                if (!CloudAddressManager.getInstance().resolveIpServerAddress(profile)) {
                    profile.setLoggedIn(false);
                    return false;
                }
            } else if (AddressType.UID == profile.getAddressType()) {
                profile.setPort(0);
            }

            ip = profile.getServerAddress();
            int port = profile.getPort();
            String userName = profile.getLoginUserName();
            String password = profile.getLoginPassword();
            NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();
            int userId = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, userName, password, deviceInfo);
            // A negative user id means the login failed.
            if (userId < 0) {
                profile.setLoggedIn(false);
                // The SDK's last error is stored as the app error code. Error 250 also sets login
                // result 0.
                if (250 == HCNetSDK.getInstance().NET_DVR_GetLastError()) {
                    profile.setLoginResult(0);
                }

                ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            } else {
                profile.setLoggedIn(true);
                profile.setLoginUserId(userId);
                profile.setLoginResult(1);
                profile.setAlarmOutputCount(deviceInfo.byAlarmOutPortNum);
                profile.setStartTalkChannel(deviceInfo.byStartDTalkChan);
                byte[] serialNoBytes = ByteUtil.copyUntilNull(deviceInfo.sSerialNumber);
                String serialNo = new String(serialNoBytes);
                // On a serial change the device is removed from the DDNS server and removed by id.
                // The registration check below then adds it again.
                if (this.isSerialChanged(profile.getSerialNumber(), serialNo)) {
                    DeviceManager.getInstance().removeDeviceFromDdns(profile);
                    profile.setAlarmPushFlag(0);
                    DeviceManagerImpl.getInstance().removeById(profile.getId());
                }

                if (!this.isDeviceRegistered(profile)) {
                    DeviceManagerImpl.getInstance().addDevice(profile);
                }

                // The new serial is stored only after the change check above, which compares the
                // device's serial with the old one.
                profile.setSerialNumber(serialNo);
                AppLog.logInfo("LocalDeviceBusiness", "设备名称： " + profile.getName()+" serialNo: " + serialNo);
                ArrayList<LocalChannel> channels = profile.getActiveRoutes();

                LocalChannel channel;
                // Every existing channel is disabled first. The steps below enable again only the
                // channels the device still reports, so any extra stored channels stay in the list
                // disabled.
                for (int i1 = 0; i1 < channels.size(); ++i1) {
                    LocalChannel channel1 = channels.get(i1);
                    channel1.setEnabled(false);
                }

                int channelNo = channels.size();
                String analogTitle ;
                int analogIndex;
                // Analog channel i maps to list position i and to device index i + byStartChan.
                // Example: with byStartChan 1, byChanNum 4 and two stored channels, positions 0
                // and 1 are reused with indexes 1 and 2. Positions 2 and 3 are created, titled
                // with the camera string plus " 03" and " 04", with indexes 3 and 4.
                for (int i = 0; i < deviceInfo.byChanNum; ++i) {
                    if (i < channelNo) {
                        channel = channels.get(i);
                        channel.setType(1);
                        analogIndex = i + deviceInfo.byStartChan;
                        channel.setIndex(analogIndex);
                        channel.setEnabled(true);
                        DeviceManagerImpl.getInstance().updateChannel(channel);
                    } else {
                        analogTitle = this.context.getResources().getString(R.string.kCamera);
                        analogTitle = String.format(Locale.getDefault(), analogTitle + " %02d", i + 1);
                        analogIndex = i + deviceInfo.byStartChan;
                        channel = new LocalChannel(profile.getId(), analogTitle, 1, analogIndex, true);
                        channels.add(channel);
                        DeviceManagerImpl.getInstance().addChannel(channel);
                    }
                }

                profile.setStartChannel(deviceInfo.byStartChan);
                profile.setAnalogChannelCount(deviceInfo.byChanNum);

                // Channel configuration is read in pages of 64 channels
                int ipChannels = deviceInfo.byIPChanNum + 256 * deviceInfo.byHighDChanNum;
                // ipChannels counts byHighDChanNum in units of 256, so byIPChanNum 4 and
                // byHighDChanNum 1 give 260.
                int mod = deviceInfo.byChanNum % 64;
                int ipMod = ipChannels % 64;
                // Page counts round up. Example: 70 analog channels give mod 6 and 2 pages. 260 IP
                // channels give ipMod 4 and 5 pages. The loop then runs over the larger count, 5
                // pages.
                int analogPages = mod == 0 ? deviceInfo.byChanNum / 64 : deviceInfo.byChanNum / 64 + 1;
                int ipPages = ipMod == 0 ? ipChannels / 64 : ipChannels / 64 + 1;
                int pages = analogPages < ipPages ? ipPages : analogPages;

                for (int i = 0; i < pages; ++i) {
                    NET_DVR_IPPARACFG_V40 ipConfig = new NET_DVR_IPPARACFG_V40();
                    // Each page is fetched separately with page number i. If a page fails to load,
                    // its channels keep the state set above.
                    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 1062, i, ipConfig)) {
                        int analogRange;
                        int j;
                        if (deviceInfo.byChanNum > 0) {
                            // A page covers 64 analog channels, except the last page when the
                            // count is not a multiple of 64, which covers mod. With 70 channels,
                            // page 0 covers 64 and page 1 covers 6. Analog channel i*64+j takes
                            // its enable state from byAnalogChanEnable[j].
                            if (mod == 0 || i != analogPages - 1) {
                                analogRange = 64;
                            } else {
                                analogRange = mod;
                            }

                            for (j = 0; i < analogPages && j < analogRange; ++j) {
                                channel = channels.get(i * 64 + j);
                                boolean enabled = ipConfig.byAnalogChanEnable[j] != 0;
                                channel.setEnabled(enabled);
                                DeviceManagerImpl.getInstance().updateChannel(channel);
                            }
                        }

                        // IP channels follow the analog ones in the list: IP index k sits at list
                        // position byChanNum + k and gets device index byStartDChan + k. Positions
                        // already in the list are reused as type 0. New positions are titled "IP"
                        // plus the camera string plus " %02d" of k + 1. Example: with 4 analog
                        // channels and byStartDChan 33, IP index 0 is list position 4 with device
                        // index 33.
                        channelNo = channels.size();
                        if (ipChannels > 0) {
                            if (ipMod != 0 && i == ipPages - 1) {
                                analogRange = ipMod;
                            } else {
                                analogRange = 64;
                            }

                            for (j = 0; j < analogRange; ++j) {
                                int index = j + i * 64;
                                String ip_title;
                                if (index + deviceInfo.byChanNum < channelNo) {
                                    channel = channels.get(index + deviceInfo.byChanNum);
                                    channel.setType(0);
                                    channel.setIndex(deviceInfo.byStartDChan + j + i * 64);
                                    channel.setEnabled(ipConfig.struIPChanInfo[j].byEnable != 0);
                                    DeviceManagerImpl.getInstance().updateChannel(channel);
                                } else {
                                    ip_title = this.context.getResources().getString(R.string.kCamera);
                                    ip_title = String.format(Locale.getDefault(), "IP" + ip_title + " %02d", index + 1);
                                    boolean enabled = ipConfig.struIPChanInfo[j].byEnable != 0;
                                    int ipIndex = deviceInfo.byStartDChan + i * 64 + j;
                                    channel = new LocalChannel(profile.getId(), ip_title, 0, ipIndex, enabled);
                                    channels.add(channel);
                                    DeviceManagerImpl.getInstance().addChannel(channel);
                                }
                            }

                            // The IP count and start channel are stored only on pages that load,
                            // and again on each such page.
                            profile.setIpChannelCount(ipChannels);
                            profile.setStartIpChannel(deviceInfo.byStartDChan);
                        }
                    }
                }

                // One zero channel is kept after the analog and IP channels, at list position
                // byChanNum + ipChannels, with type 3, index 1 and mode 0. It stays disabled if
                // its configuration cannot be read. Example: 4 analog and 8 IP channels put it at
                // position 12.
                if (deviceInfo.byZeroChanNum > 0) {
                    NET_DVR_ZEROCHANCFG config = new NET_DVR_ZEROCHANCFG();
                    boolean enabled = false;
                    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(profile.getLoginHandle(), 1102, 1, config)) {
                        enabled = config.byEnable != 0;
                    }

                    channelNo = channels.size();
                    int no = ipChannels + deviceInfo.byChanNum;
                    String zeroTitle;
                    if (no < channelNo) {
                        channel = channels.get(no);
                        channel.setType(3);
                        channel.setIndex(1);
                        channel.setEnabled(enabled);
                        zeroTitle = this.context.getResources().getString(R.string.kZeroChannel);
                        channel.setTitle(zeroTitle);
                        channel.setMode(0);
                        DeviceManagerImpl.getInstance().updateChannel(channel);
                    } else {
                        zeroTitle = this.context.getResources().getString(R.string.kZeroChannel);
                        channel = new LocalChannel(profile.getId(), zeroTitle, 3, 1, enabled);
                        channel.setMode(0);
                        channels.add(channel);
                        DeviceManagerImpl.getInstance().addChannel(channel);
                    }

                    profile.setZeroChannelCount(1);
                }

                // The routes are cleared and the rebuilt list is added. Only then is the login
                // reference taken that the true result promises.
                profile.clearRoutes();
                profile.addRoutes(channels);
                profile.incrementLoginCount();
                return true;
            }
        }
    }

    /**
     * The logout happens only when no references remain and a handle is held, all under the
     * profile lock. Any login taken after the count reached zero keeps the session open. Unlike
     * logoutImmediately, this method does not touch the count.
     */
    public final void logoutIfUnused(VpnProfile profile) {
        synchronized(profile.getProfileLock()) {
            if (profile.getLoginCount() == 0) {
                if (profile.getLoginHandle() >= 0) {
                    AppLog.logInfo("LocalDeviceBusiness", "logoutAfterDelay() 正执行登出操作" + profile.getName() + " 登陆计数：" + profile.getLoginCount());
                    HCNetSDK.getInstance().NET_DVR_Logout_V30(profile.getLoginHandle());
                    profile.setLoginUserId(-1);
                }
            } else {
                AppLog.logInfo("LocalDeviceBusiness", "logoutAfterDelay() 还不需要执行登出操作");
            }

        }
    }

    /**
     * Borrows one login reference while it works and releases it at the end; a failed login
     * returns false. Channels of type 3 and disabled channels are skipped.
     */
    public final boolean refreshChannelNames(VpnProfile profile) {
        boolean loggedIn;
        synchronized(profile.getProfileLock()) {
            loggedIn = this.doLogin(profile);
        }

        if (!loggedIn) {
            return false;
        } else {
            Iterator<LocalChannel> iter = profile.getActiveRoutes().iterator();

            while(iter.hasNext()) {
                LocalChannel profile1 = iter.next();
                if (3 != profile1.getType() && profile1.isEnabled()) {
                    NET_DVR_PICCFG_V30 config = new NET_DVR_PICCFG_V30();
                    // Each channel's configuration is read by its device index. A failed read
                    // leaves that channel unchanged.
                    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(profile.getLoginHandle(), 1002, profile1.getIndex(), config)) {
                        profile1.setNameUpdated(true);
                        String chanName = ByteUtil.bytesToString(config.sChanName);
                        boolean changed = false;
                        // An empty device name sets an empty title, and it counts as a change only
                        // if the old title was not empty. Example: title "Lobby" and device name
                        // "Gate" give a change, so saveRenamedChannel stores the new title.
                        if (TextUtils.isEmpty(chanName)) {
                            if (!TextUtils.isEmpty(profile1.getTitle())) {
                                changed = true;
                            }

                            chanName = "";
                        } else if (!profile1.getTitle().equals(chanName)) {
                            changed = true;
                        }

                        profile1.setTitle(chanName);
                        // A changed title goes to saveRenamedChannel; an unchanged one is only saved.
                        if (changed) {
                            DeviceManagerImpl.getInstance().saveRenamedChannel(profile1);
                        } else {
                            DeviceManagerImpl.getInstance().saveChannel(profile1);
                        }
                    }
                }
            }

            this.releaseLogin(profile);
            return true;
        }
    }

    /**
     * Runs refreshChannelNames on the thread that starts it and drops the result.
     */
    private class LoginDeviceTask implements Runnable {
        public VpnProfile device = null;

        public LoginDeviceTask(VpnProfile vpnProfile) {
            this.device = vpnProfile;
        }

        @Override
        public void run() {
            LocalDeviceBusiness.this.refreshChannelNames(this.device);
        }
    }

    /**
     * Logs in profiles one at a time on a single thread. With ddnsOnly true it takes only DDNS
     * profiles and watches ddnsLoginCancelled. Otherwise it takes every other address type and
     * watches ipLoginCancelled.
     */
    private class PeriodicLoginTask implements Runnable {
        public boolean ddnsOnly = false;
        public boolean ipOnly = false;

        public PeriodicLoginTask(boolean ddnsOnly, boolean ipOnly) {
            this.ddnsOnly = ddnsOnly;
            this.ipOnly = ipOnly;
        }

        @Override
        public void run() {
            // A DDNS pass runs only when loadRegionServers() succeeds. Cancel flags are checked before each
            // profile and end the rest of the pass.
            if(ddnsOnly && !CloudAddressManager.getInstance().loadRegionServers()) {
                return ;
            }
            List<VpnProfile> profiles = DeviceManagerImpl.getInstance().getDevices();
            Iterator<VpnProfile> iterator = profiles.iterator();
            while (iterator.hasNext()) {
                VpnProfile profile = iterator.next();
                AppLog.logInfo("LocalDeviceBusiness", "登陆设备：设备名称：" + profile.getName());
                if (this.ddnsOnly) {
                    if (LocalDeviceBusiness.this.isDdnsLoginCancelled(LocalDeviceBusiness.this)) {
                        break;
                    }

                    if (profile.getAddressType() != AddressType.DDNS) {
                        continue;
                    }
                } else {
                    if (LocalDeviceBusiness.this.isIpLoginCancelled(LocalDeviceBusiness.this)) {
                        break;
                    }

                    if (profile.getAddressType() == AddressType.DDNS) {
                        continue;
                    }
                }

                // loginDevice holds one login reference. refreshChannelNamesInBackground then takes
                // and releases its own on another thread, and releaseLogin releases loginDevice's.
                if (LocalDeviceBusiness.this.loginDevice(profile)) {
                    LocalDeviceBusiness.this.refreshChannelNamesInBackground(profile);
                    LocalDeviceBusiness.this.releaseLogin(profile);
                }
            }

        }
    }

    /**
     * loginAllDevices submits one of these per profile to its six-thread pool.
     */
    private class DeviceLoginTask implements Runnable {
        public VpnProfile device;

        public DeviceLoginTask(VpnProfile vpnProfile) {
            this.device = vpnProfile;
        }

        @Override
        public void run() {
            // Same reference pairing as the periodic pass: loginDevice's login is released by
            // releaseLogin.
            if (LocalDeviceBusiness.this.loginDevice(this.device)) {
                LocalDeviceBusiness.this.refreshChannelNamesInBackground(this.device);
                LocalDeviceBusiness.this.releaseLogin(this.device);
            }

        }
    }
}
