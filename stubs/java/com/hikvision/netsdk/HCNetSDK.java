// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

// Serves the devices in stubs/devices.properties (or -Dnetsdk.devices=...); no network, no media data.
public class HCNetSDK {
    public static final int NET_DVR_PLAYSTART = 1;
    public static final int NET_DVR_PLAYPAUSE = 3;
    public static final int NET_DVR_PLAYRESTART = 4;

    public static final int NET_DVR_NOERROR = 0;
    public static final int NET_DVR_PASSWORD_ERROR = 1;
    public static final int NET_DVR_CHANNEL_ERROR = 4;
    public static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    public static final int NET_DVR_PARAMETER_ERROR = 17;
    public static final int NET_DVR_NOSUPPORT = 23;
    public static final int NET_DVR_NOENOUGH_BUF = 43;
    public static final int NET_DVR_USERNOTEXIST = 47;
    public static final int NET_DVR_DDNS_DEVOFFLINE = 96;
    public static final int NET_DVR_ERROR_DEVICE_NOT_ACTIVATED = 250;
    public static final int NET_DVR_ERROR_DEVICE_HAS_ACTIVATED = 251;

    public static final int NET_DVR_FILE_SUCCESS = 1000;
    public static final int NET_DVR_FILE_NOFIND = 1001;
    public static final int NET_DVR_NOMOREFILE = 1003;

    private static HCNetSDK instance;

    private final ThreadLocal<Integer> lastError = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return NET_DVR_NOERROR;
        }
    };
    private final Map<Integer, Device> users = new HashMap<>();
    private final Map<Integer, Integer> realPlays = new HashMap<>();
    private final Map<Integer, Integer> playbacks = new HashMap<>();
    private final Map<Integer, Integer> voiceComs = new HashMap<>();
    private final Map<Integer, ArrayDeque<long[]>> finds = new HashMap<>();
    private final Map<String, byte[]> alarmOutputs = new HashMap<>();
    private final NET_DVR_SDKLOCAL_CFG localCfg = new NET_DVR_SDKLOCAL_CFG();
    private ExceptionCallBack exceptionCallBack;
    private int nextId = 0;

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    public boolean NET_DVR_Init() {
        return true;
    }

    public synchronized boolean NET_DVR_Cleanup() {
        users.clear();
        realPlays.clear();
        playbacks.clear();
        voiceComs.clear();
        finds.clear();
        return true;
    }

    public boolean NET_DVR_SetSimAbilityPath(String packagePath, String storagePath) {
        return true;
    }

    public boolean NET_DVR_SetConnectTime(int waitTime) {
        return true;
    }

    public int NET_DVR_GetSDKVersion() {
        return 0x00010000;
    }

    public synchronized boolean NET_DVR_GetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        cfg.byEnableAbilityParse = localCfg.byEnableAbilityParse;
        cfg.byCompatibleType = localCfg.byCompatibleType;
        return true;
    }

    public synchronized boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        localCfg.byEnableAbilityParse = cfg.byEnableAbilityParse;
        localCfg.byCompatibleType = cfg.byCompatibleType;
        return true;
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        exceptionCallBack = callBack;
        return true;
    }

    public int NET_DVR_GetLastError() {
        return lastError.get();
    }

    public synchronized int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword,
                                              NET_DVR_DEVICEINFO_V30 info) {
        for (Device d : devices(settings())) {
            if (!d.get("address").equalsIgnoreCase(sDVRIP) || d.num("port", 8000) != wDVRPort) {
                continue;
            }
            if (!Boolean.parseBoolean(d.p.getProperty(d.prefix + "activated", "true"))) {
                return failId(NET_DVR_ERROR_DEVICE_NOT_ACTIVATED);
            }
            if (!d.get("user").equals(sUserName) || !d.get("password").equals(sPassword)) {
                return failId(NET_DVR_PASSWORD_ERROR);
            }
            int ipChannels = d.num("ipChannels", 0);
            copy(d.get("serial"), info.sSerialNumber);
            info.byChanNum = (byte) d.num("analogChannels", 0);
            info.byStartChan = (byte) d.num("startChannel", 1);
            info.byIPChanNum = (byte) (ipChannels & 0xff);
            info.byHighDChanNum = (byte) (ipChannels >> 8);
            info.byStartDChan = (byte) d.num("ipStartChannel", 33);
            info.byZeroChanNum = (byte) d.num("zeroChannels", 0);
            info.byAlarmOutPortNum = (byte) d.num("alarmOutputs", 0);
            info.byStartDTalkChan = (byte) d.num("talkStartChannel", 0);
            users.put(nextId, d);
            lastError.set(NET_DVR_NOERROR);
            return nextId++;
        }
        return failId(NET_DVR_NETWORK_FAIL_CONNECT);
    }

    public synchronized boolean NET_DVR_Logout_V30(int lUserID) {
        if (users.remove(lUserID) == null) {
            return fail(NET_DVR_USERNOTEXIST);
        }
        Set<Integer> user = Collections.singleton(lUserID);
        realPlays.values().removeAll(user);
        playbacks.values().removeAll(user);
        voiceComs.values().removeAll(user);
        lastError.set(NET_DVR_NOERROR);
        return true;
    }

    public synchronized boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, Object cfg) {
        Device d = user(lUserID);
        if (d == null) {
            return false;
        }
        switch (dwCommand) {
            case 1000: {
                NET_DVR_NETCFG_V30 net = (NET_DVR_NETCFG_V30) cfg;
                copy(d.get("address"), net.struEtherNet[0].struDVRIP.sIpV4);
                copy("0.0.0.0", net.struEtherNet[1].struDVRIP.sIpV4);
                copy("0.0.0.0", net.struPPPoE.struPPPoEIP.sIpV4);
                net.wHttpPortNo = d.num("httpPort", 0);
                return true;
            }
            case 1002:
                if (!d.hasChannel(lChannel)) {
                    return fail(NET_DVR_CHANNEL_ERROR);
                }
                copy(d.get("channel." + lChannel + ".name"), ((NET_DVR_PICCFG_V30) cfg).sChanName);
                return true;
            case 1026:
                if (lChannel < 0 || lChannel >= d.num("alarmOutputs", 0)) {
                    return fail(NET_DVR_CHANNEL_ERROR);
                }
                copy(d.get("alarmOutput." + lChannel + ".name"), ((NET_DVR_ALARMOUTCFG_V30) cfg).sAlarmOutName);
                return true;
            case 1040:
                return d.hasChannel(lChannel) || fail(NET_DVR_CHANNEL_ERROR);
            case 1062: {
                int analog = d.num("analogChannels", 0);
                int ip = d.num("ipChannels", 0);
                if (lChannel < 0 || lChannel * 64 >= Math.max(analog, ip)) {
                    return fail(NET_DVR_CHANNEL_ERROR);
                }
                NET_DVR_IPPARACFG_V40 ipCfg = (NET_DVR_IPPARACFG_V40) cfg;
                for (int j = 0; j < 64; j++) {
                    ipCfg.byAnalogChanEnable[j] = (byte) (lChannel * 64 + j < analog ? 1 : 0);
                    ipCfg.struIPChanInfo[j].byEnable = (byte) (lChannel * 64 + j < ip ? 1 : 0);
                }
                return true;
            }
            case 1102:
                if (lChannel < 1 || lChannel > d.num("zeroChannels", 0)) {
                    return fail(NET_DVR_CHANNEL_ERROR);
                }
                ((NET_DVR_ZEROCHANCFG) cfg).byEnable = 1;
                return true;
            case 3211: {
                String mountType = d.get("channel." + lChannel + ".mountType");
                if (mountType.isEmpty()) {
                    return fail(NET_DVR_NOSUPPORT);
                }
                ((NET_DVR_PREVIEW_DISPLAYCFG) cfg).byMountType = Byte.parseByte(mountType.trim());
                return true;
            }
            default:
                return fail(NET_DVR_NOSUPPORT);
        }
    }

    public synchronized boolean NET_DVR_SetDVRConfig(int lUserID, int dwCommand, int lChannel, Object cfg) {
        Device d = user(lUserID);
        if (d == null) {
            return false;
        }
        switch (dwCommand) {
            case 119:
                return true;
            case 1041:
                return d.hasChannel(lChannel) || fail(NET_DVR_CHANNEL_ERROR);
            default:
                return fail(NET_DVR_NOSUPPORT);
        }
    }

    public synchronized boolean NET_DVR_GetUpnpNatState(int lUserID, NET_DVR_UPNP_NAT_STATE state) {
        // No port mapping: every entry keeps status 0.
        return user(lUserID) != null;
    }

    public synchronized boolean NET_DVR_GetXMLAbility(int lUserID, int dwAbilityType, byte[] pInBuf, int dwInLength,
                                                      byte[] pOutBuf, int dwOutLength, INT_PTR lpStatus) {
        Device d = user(lUserID);
        if (d == null) {
            return false;
        }
        byte[] xml = d.get("ability." + dwAbilityType).getBytes(StandardCharsets.UTF_8);
        if (xml.length == 0) {
            return fail(NET_DVR_NOSUPPORT);
        }
        if (xml.length >= dwOutLength) {
            return fail(NET_DVR_NOENOUGH_BUF);
        }
        System.arraycopy(xml, 0, pOutBuf, 0, xml.length);
        pOutBuf[xml.length] = 0;
        return true;
    }

    public synchronized boolean NET_DVR_GetAlarmOut_V30(int lUserID, NET_DVR_ALARMOUTSTATUS_V30 status) {
        Device d = user(lUserID);
        if (d == null) {
            return false;
        }
        byte[] states = alarmStates(d);
        System.arraycopy(states, 0, status.Output, 0, Math.min(states.length, status.Output.length));
        return true;
    }

    public synchronized boolean NET_DVR_SetAlarmOut(int lUserID, int lAlarmOutPort, int lAlarmOutStatic) {
        Device d = user(lUserID);
        if (d == null) {
            return false;
        }
        byte[] states = alarmStates(d);
        if (lAlarmOutPort == 0xff) {
            Arrays.fill(states, (byte) lAlarmOutStatic);
            return true;
        }
        if (lAlarmOutPort < 0 || lAlarmOutPort >= states.length) {
            return fail(NET_DVR_CHANNEL_ERROR);
        }
        states[lAlarmOutPort] = (byte) lAlarmOutStatic;
        return true;
    }

    public synchronized int NET_DVR_RealPlay_V30(int lUserID, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack,
                                                 boolean bBlocked) {
        Device d = user(lUserID);
        if (d == null) {
            return -1;
        }
        if (!d.hasChannel(clientInfo.lChannel)) {
            return failId(NET_DVR_CHANNEL_ERROR);
        }
        return open(realPlays, lUserID);
    }

    public synchronized int NET_DVR_ZeroStartPlay(int lUserID, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack,
                                                  boolean bBlocked) {
        Device d = user(lUserID);
        if (d == null) {
            return -1;
        }
        if (clientInfo.lChannel < 1 || clientInfo.lChannel > d.num("zeroChannels", 0)) {
            return failId(NET_DVR_CHANNEL_ERROR);
        }
        return open(realPlays, lUserID);
    }

    public synchronized boolean NET_DVR_StopRealPlay(int lRealHandle) {
        return close(realPlays, lRealHandle);
    }

    public synchronized boolean NET_DVR_PTZPreset(int lRealHandle, int dwPTZPresetCmd, int dwPresetIndex) {
        return has(realPlays, lRealHandle);
    }

    public synchronized boolean NET_DVR_PTZControlWithSpeed(int lRealHandle, int dwPTZCommand, int dwStop, int dwSpeed) {
        return has(realPlays, lRealHandle);
    }

    public synchronized int NET_DVR_PlayBackByTime_V40(int lUserID, NET_DVR_VOD_PARA vodPara) {
        Device d = user(lUserID);
        if (d == null) {
            return -1;
        }
        if (!d.hasChannel(vodPara.struIDInfo.dwChannel)) {
            return failId(NET_DVR_CHANNEL_ERROR);
        }
        return open(playbacks, lUserID);
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int lPlayHandle, PlaybackCallBack callBack) {
        return has(playbacks, lPlayHandle);
    }

    public synchronized boolean NET_DVR_PlayBackControl_V40(int lPlayHandle, int dwControlCode, byte[] lpInBuffer,
                                                            int dwInLen, Object lpOutBuffer) {
        return has(playbacks, lPlayHandle);
    }

    public synchronized boolean NET_DVR_PlayBackControl_V50(int lPlayHandle, int dwControlCode, Object lpInBuffer,
                                                            Object lpOutBuffer) {
        return has(playbacks, lPlayHandle);
    }

    public synchronized int NET_DVR_GetPlayBackPos(int lPlayHandle) {
        // No data is ever sent, so a playback is complete as soon as it exists.
        return has(playbacks, lPlayHandle) ? 100 : -1;
    }

    public synchronized boolean NET_DVR_StopPlayBack(int lPlayHandle) {
        return close(playbacks, lPlayHandle);
    }

    public synchronized int NET_DVR_FindFile_V40(int lUserID, NET_DVR_FILECOND_V40 cond) {
        Device d = user(lUserID);
        if (d == null) {
            return -1;
        }
        if (!d.hasChannel(cond.lChannel)) {
            return failId(NET_DVR_CHANNEL_ERROR);
        }
        long from = toLong(cond.struStartTime);
        long to = toLong(cond.struStopTime);
        ArrayDeque<long[]> found = new ArrayDeque<>();
        for (String range : d.get("channel." + cond.lChannel + ".records").split(",")) {
            String[] ends = range.trim().split("-");
            if (ends.length == 2 && Long.parseLong(ends[0]) < to && Long.parseLong(ends[1]) > from) {
                found.add(new long[]{Long.parseLong(ends[0]), Long.parseLong(ends[1])});
            }
        }
        int handle = nextId++;
        finds.put(handle, found.isEmpty() ? null : found);
        return handle;
    }

    public synchronized int NET_DVR_FindNextFile_V30(int lFindHandle, NET_DVR_FINDDATA_V30 data) {
        if (!finds.containsKey(lFindHandle)) {
            return failId(NET_DVR_PARAMETER_ERROR);
        }
        ArrayDeque<long[]> found = finds.get(lFindHandle);
        if (found == null) {
            return NET_DVR_FILE_NOFIND;
        }
        if (found.isEmpty()) {
            return NET_DVR_NOMOREFILE;
        }
        long[] range = found.poll();
        toTime(range[0], data.struStartTime);
        toTime(range[1], data.struStopTime);
        data.byFileType = 0;
        return NET_DVR_FILE_SUCCESS;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int lFindHandle) {
        if (!finds.containsKey(lFindHandle)) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        finds.remove(lFindHandle);
        return true;
    }

    public synchronized boolean NET_DVR_GetCurrentAudioCompress(int lUserID, NET_DVR_COMPRESSION_AUDIO audio) {
        Device d = user(lUserID);
        if (d == null) {
            return false;
        }
        audio.byAudioEncType = (byte) d.num("audioEncType", 0);
        return true;
    }

    public synchronized boolean NET_DVR_GetCurrentAudioCompress_V50(int lUserID, NET_DVR_AUDIO_CHANNEL channel,
                                                                    NET_DVR_COMPRESSION_AUDIO audio) {
        return NET_DVR_GetCurrentAudioCompress(lUserID, audio);
    }

    public synchronized int NET_DVR_StartVoiceCom_MR_V30(int lUserID, int dwVoiceChan, VoiceDataCallBack callBack) {
        return user(lUserID) == null ? -1 : open(voiceComs, lUserID);
    }

    public synchronized boolean NET_DVR_VoiceComSendData(int lVoiceComHandle, byte[] pSendBuf, int dwBufSize) {
        return has(voiceComs, lVoiceComHandle);
    }

    public synchronized boolean NET_DVR_StopVoiceCom(int lVoiceComHandle) {
        return close(voiceComs, lVoiceComHandle);
    }

    // Types: 0 region servers, 1 push server, 2 DDNS address, 4 DDNS status, 6/7 IP-server address.
    public synchronized boolean NET_DVR_GetAddrInfoByServer(int iQueryType, Object pInBuf, Object pOutBuf) {
        Properties p = settings();
        lastError.set(NET_DVR_NOERROR);
        switch (iQueryType) {
            case 0: {
                if (p.getProperty("server.ddns") == null) {
                    return fail(NET_DVR_NETWORK_FAIL_CONNECT);
                }
                NET_DVR_QUERY_COUNTRYID_RET ret = (NET_DVR_QUERY_COUNTRYID_RET) pOutBuf;
                copy(p.getProperty("server.ddns"), ret.szResolveSvrAddr);
                copy(p.getProperty("server.alarm"), ret.szAlarmSvrAddr);
                return true;
            }
            case 1: {
                if (p.getProperty("server.push") == null) {
                    return fail(NET_DVR_NETWORK_FAIL_CONNECT);
                }
                NET_DVR_QUERY_SERVERTYPE_RET ret = (NET_DVR_QUERY_SERVERTYPE_RET) pOutBuf;
                copy(p.getProperty("server.push"), ret.szSvrAddr);
                ret.wSvrPort = Integer.parseInt(p.getProperty("server.pushPort", "0").trim());
                return true;
            }
            case 2: {
                NET_DVR_QUERY_DDNS_COND cond = (NET_DVR_QUERY_DDNS_COND) pInBuf;
                Device d = named(p, cond.szDevNickName, cond.szDevSerial);
                if (d == null) {
                    return fail(NET_DVR_DDNS_DEVOFFLINE);
                }
                NET_DVR_QUERY_DDNS_RET ret = (NET_DVR_QUERY_DDNS_RET) pOutBuf;
                copy(d.get("address"), ret.szDevIP);
                ret.wCmdPort = d.num("port", 8000);
                return true;
            }
            case 4: {
                NET_DVR_QUERY_DDNS_COND cond = (NET_DVR_QUERY_DDNS_COND) pInBuf;
                ((NET_DVR_CHECK_DDNS_RET) pOutBuf).byDevStatus =
                        (byte) (named(p, cond.szDevNickName, cond.szDevSerial) == null ? 1 : 0);
                return true;
            }
            case 6:
            case 7: {
                NET_DVR_QUERY_IPSERVER_COND cond = (NET_DVR_QUERY_IPSERVER_COND) pInBuf;
                Device d = named(p, cond.szDevNickName, cond.szDevSerial);
                if (d == null) {
                    return fail(NET_DVR_DDNS_DEVOFFLINE);
                }
                NET_DVR_QUERY_IPSERVER_RET ret = (NET_DVR_QUERY_IPSERVER_RET) pOutBuf;
                copy(d.get("address"), ret.szDevIP);
                ret.wCmdPort = d.num("port", 8000);
                return true;
            }
            default:
                return fail(NET_DVR_PARAMETER_ERROR);
        }
    }

    private Device user(int lUserID) {
        Device d = users.get(lUserID);
        lastError.set(d == null ? NET_DVR_USERNOTEXIST : NET_DVR_NOERROR);
        return d;
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    private int failId(int error) {
        lastError.set(error);
        return -1;
    }

    private int open(Map<Integer, Integer> handles, int lUserID) {
        handles.put(nextId, lUserID);
        return nextId++;
    }

    private boolean has(Map<Integer, Integer> handles, int handle) {
        lastError.set(NET_DVR_NOERROR);
        return handles.containsKey(handle) || fail(NET_DVR_PARAMETER_ERROR);
    }

    private boolean close(Map<Integer, Integer> handles, int handle) {
        return has(handles, handle) && handles.remove(handle) != null;
    }

    private byte[] alarmStates(Device d) {
        byte[] states = alarmOutputs.get(d.prefix);
        if (states == null) {
            states = new byte[d.num("alarmOutputs", 0)];
            alarmOutputs.put(d.prefix, states);
        }
        return states;
    }

    private static Properties settings() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("netsdk.devices", "stubs/devices.properties"))) {
            p.load(in);
        } catch (IOException e) {
            // No settings file: no device answers.
        }
        p.putAll(activations);
        return p;
    }

    // Devices activated during this run: their "activated" and "password" settings.
    private static final Properties activations = new Properties();

    /** Activates a device that is not activated yet; from then on it takes this admin password (this run only). */
    public synchronized boolean NET_DVR_ActivateDevice(String sDVRIP, int wDVRPort, NET_DVR_ACTIVATECFG cfg) {
        for (Device d : devices(settings())) {
            if (!d.get("address").equalsIgnoreCase(sDVRIP) || d.num("port", 8000) != wDVRPort) {
                continue;
            }
            if (Boolean.parseBoolean(d.p.getProperty(d.prefix + "activated", "true"))) {
                return fail(NET_DVR_ERROR_DEVICE_HAS_ACTIVATED);
            }
            activations.setProperty(d.prefix + "activated", "true");
            activations.setProperty(d.prefix + "password", text(cfg.sPassword));
            lastError.set(NET_DVR_NOERROR);
            return true;
        }
        return fail(NET_DVR_NETWORK_FAIL_CONNECT);
    }

    private static List<Device> devices(Properties p) {
        List<Device> list = new ArrayList<>();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("device.") && key.endsWith(".address")) {
                list.add(new Device(p, key.substring(0, key.length() - "address".length())));
            }
        }
        return list;
    }

    private static Device named(Properties p, byte[] nickName, byte[] serial) {
        String name = text(nickName);
        String serialText = text(serial);
        for (Device d : devices(p)) {
            if (d.get("name").equals(name) || d.get("serial").equals(serialText)) {
                return d;
            }
        }
        return null;
    }

    private static String text(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    private static void copy(String text, byte[] target) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        Arrays.fill(target, (byte) 0);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length));
    }

    private static long toLong(NET_DVR_TIME t) {
        return ((((t.dwYear * 100L + t.dwMonth) * 100 + t.dwDay) * 100 + t.dwHour) * 100 + t.dwMinute) * 100 + t.dwSecond;
    }

    private static void toTime(long v, NET_DVR_TIME t) {
        t.dwSecond = (int) (v % 100);
        t.dwMinute = (int) (v / 100 % 100);
        t.dwHour = (int) (v / 10000 % 100);
        t.dwDay = (int) (v / 1000000 % 100);
        t.dwMonth = (int) (v / 100000000 % 100);
        t.dwYear = (int) (v / 10000000000L);
    }

    private static class Device {
        final Properties p;
        final String prefix;

        Device(Properties p, String prefix) {
            this.p = p;
            this.prefix = prefix;
        }

        String get(String key) {
            return p.getProperty(prefix + key, "");
        }

        int num(String key, int def) {
            String value = p.getProperty(prefix + key);
            return value == null ? def : Integer.parseInt(value.trim());
        }

        boolean hasChannel(int channel) {
            int start = num("startChannel", 1);
            int ipStart = num("ipStartChannel", 33);
            return channel >= start && channel < start + num("analogChannels", 0)
                    || channel >= ipStart && channel < ipStart + num("ipChannels", 0);
        }
    }
}
