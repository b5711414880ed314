// Stand-in for the vendor's HCNetSDK (device network SDK), not the real SDK.
package com.hikvision.netsdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

// Serves the devices in stubs/devices.properties (or -Dnetsdk.devices=...); no network. Live and playback streams
// and voice talk run on their own threads and deliver plain data through the app's callbacks (see Stream); a device
// that its settings file marks offline=true breaks them off, with the exception callback, and refuses logins.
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

    public static final int NET_DVR_NOSPECFILE = 33;

    public static final int NET_DVR_SYSHEAD = 1;
    public static final int NET_DVR_STREAMDATA = 2;
    public static final int EXCEPTION_AUDIOEXCHANGE = 0x8001;
    public static final int EXCEPTION_PREVIEW = 0x8003;
    public static final int EXCEPTION_PLAYBACK = 0x8010;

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
    private final Map<Integer, Stream> streams = new HashMap<>();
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
        streams.clear();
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
            if (!d.get("address").equalsIgnoreCase(sDVRIP) || d.num("port", 8000) != wDVRPort
                    || Boolean.parseBoolean(d.get("offline"))) {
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
        return new Stream(realPlays, lUserID, d, "ch" + clientInfo.lChannel + (clientInfo.lLinkMode == 0 ? " main" : " sub"),
                callBack, null).begin();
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
        return new Stream(realPlays, lUserID, d, "zero" + clientInfo.lChannel, callBack, null).begin();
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
        int channel = vodPara.struIDInfo.dwChannel;
        if (!d.hasChannel(channel)) {
            return failId(NET_DVR_CHANNEL_ERROR);
        }
        long from = millis(toLong(vodPara.struBeginTime));
        long to = millis(toLong(vodPara.struEndTime));
        List<long[]> segments = new ArrayList<>();
        for (long[] record : records(d, channel, toLong(vodPara.struBeginTime), toLong(vodPara.struEndTime))) {
            segments.add(new long[]{Math.max(millis(record[0]), from), Math.min(millis(record[1]), to)});
        }
        if (segments.isEmpty()) {
            return failId(NET_DVR_NOSPECFILE);
        }
        return new Stream(playbacks, lUserID, d, "ch" + channel + (vodPara.byStreamType == 0 ? " main" : " sub"), null,
                segments).handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int lPlayHandle, PlaybackCallBack callBack) {
        if (!has(playbacks, lPlayHandle)) {
            return false;
        }
        streams.get(lPlayHandle).callBack = callBack;
        return true;
    }

    /** Start, pause and restart act on the playback's stream: it sends from its clock, or holds it. */
    public synchronized boolean NET_DVR_PlayBackControl_V40(int lPlayHandle, int dwControlCode, byte[] lpInBuffer,
                                                            int dwInLen, Object lpOutBuffer) {
        if (!has(playbacks, lPlayHandle)) {
            return false;
        }
        Stream stream = streams.get(lPlayHandle);
        if (dwControlCode == NET_DVR_PLAYSTART && stream.getState() == Thread.State.NEW) {
            stream.begin();
        } else if (dwControlCode == NET_DVR_PLAYPAUSE || dwControlCode == NET_DVR_PLAYRESTART) {
            stream.paused = dwControlCode == NET_DVR_PLAYPAUSE;
        }
        return true;
    }

    public synchronized boolean NET_DVR_PlayBackControl_V50(int lPlayHandle, int dwControlCode, Object lpInBuffer,
                                                            Object lpOutBuffer) {
        return has(playbacks, lPlayHandle);
    }

    /** How far the playback's stream has sent the asked range, in percent; 100 once all is sent. */
    public synchronized int NET_DVR_GetPlayBackPos(int lPlayHandle) {
        if (!has(playbacks, lPlayHandle)) {
            return -1;
        }
        Stream stream = streams.get(lPlayHandle);
        if (stream.done) {
            return 100;
        }
        long first = stream.segments.get(0)[0];
        long last = stream.segments.get(stream.segments.size() - 1)[1];
        return (int) Math.min(99, (stream.clock - first) * 100 / Math.max(1, last - first));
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
        ArrayDeque<long[]> found = new ArrayDeque<>(records(d, cond.lChannel, toLong(cond.struStartTime),
                toLong(cond.struStopTime)));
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
        Device d = user(lUserID);
        return d == null ? -1 : new Stream(voiceComs, lUserID, d, "voice", callBack, null).begin();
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
        if (d != null && offline(d)) {
            lastError.set(NET_DVR_NETWORK_FAIL_CONNECT);
            return null;
        }
        lastError.set(d == null ? NET_DVR_USERNOTEXIST : NET_DVR_NOERROR);
        return d;
    }

    private static boolean offline(Device d) {
        return Boolean.parseBoolean(settings().getProperty(d.prefix + "offline"));
    }

    /** The channel's records (yyyyMMddHHmmss from-to) that overlap the range. */
    private static List<long[]> records(Device d, int channel, long from, long to) {
        List<long[]> found = new ArrayList<>();
        for (String range : d.get("channel." + channel + ".records").split(",")) {
            String[] ends = range.trim().split("-");
            if (ends.length == 2 && Long.parseLong(ends[0]) < to && Long.parseLong(ends[1]) > from) {
                found.add(new long[]{Long.parseLong(ends[0]), Long.parseLong(ends[1])});
            }
        }
        return found;
    }

    private static long millis(long time) {
        NET_DVR_TIME t = new NET_DVR_TIME();
        toTime(time, t);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.dwYear, t.dwMonth - 1, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
        return c.getTimeInMillis();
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
        streams.remove(handle);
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

    /**
     * A stream the device sends on its own thread until it is stopped or its device goes offline. Video is a
     * 40-byte header (type 1) naming device, channel and stream, then frames (type 2) of FRAME_SIZE bytes: "FRAM",
     * the length, the frame's time in ms since the epoch. Live frames come every FRAME_MS with the time of day;
     * a playback sends its segments' times as fast as the app takes them, at most 16 times real time; voice
     * talk sends audio blocks every 40 ms.
     */
    private final class Stream extends Thread {
        static final int FRAME_MS = 100;
        static final int FRAME_SIZE = 256;

        final Map<Integer, Integer> handles;
        final int user;
        final Device device;
        final int handle;
        final byte[] header = new byte[40];
        final List<long[]> segments;
        volatile Object callBack;
        volatile long clock;
        volatile boolean paused;
        volatile boolean done;

        Stream(Map<Integer, Integer> handles, int user, Device device, String name, Object callBack,
               List<long[]> segments) {
            super("netsdk stream");
            setDaemon(true);
            this.handles = handles;
            this.user = user;
            this.device = device;
            this.callBack = callBack;
            this.segments = segments;
            this.clock = segments == null ? 0 : segments.get(0)[0];
            copy("PLAIN " + device.get("serial") + " " + name, header);
            handle = open(handles, user);
            streams.put(handle, this);
        }

        int begin() {
            start();
            return handle;
        }

        @Override
        public void run() {
            if (handles != voiceComs) {
                send(NET_DVR_SYSHEAD, header);
            }
            for (int n = 0; ; n++) {
                synchronized (HCNetSDK.this) {
                    if (!handles.containsKey(handle)) {
                        return;
                    }
                }
                if (n % 10 == 0 && offline(device)) {
                    breakOff();
                    return;
                }
                if (paused) {
                    pause(50);
                } else if (handles == voiceComs) {
                    if (callBack != null) {
                        ((VoiceDataCallBack) callBack).fVoiceDataCallBack(handle, new byte[160], 160, 0);
                    }
                    pause(40);
                } else if (segments == null) {
                    send(NET_DVR_STREAMDATA, frame(System.currentTimeMillis()));
                    pause(FRAME_MS);
                } else if (!sendRecorded()) {
                    done = true;
                    return;
                }
            }
        }

        /** Sends the frame at the clock and moves it on, to the next segment at a segment's end. */
        private boolean sendRecorded() {
            long time = clock;
            for (long[] segment : segments) {
                if (time < segment[1]) {
                    time = Math.max(time, segment[0]);
                    send(NET_DVR_STREAMDATA, frame(time));
                    clock = time + FRAME_MS;
                    pause(FRAME_MS / 16);
                    return true;
                }
            }
            return false;
        }

        private byte[] frame(long time) {
            byte[] frame = new byte[FRAME_SIZE];
            copy("FRAM", frame);
            for (int i = 0; i < 4; i++) {
                frame[4 + i] = (byte) (FRAME_SIZE >> (24 - 8 * i));
            }
            for (int i = 0; i < 8; i++) {
                frame[8 + i] = (byte) (time >> (56 - 8 * i));
            }
            return frame;
        }

        private void send(int type, byte[] data) {
            Object target = callBack;
            if (target instanceof RealPlayCallBack) {
                ((RealPlayCallBack) target).fRealDataCallBack(handle, type, data, data.length);
            } else if (target instanceof PlaybackCallBack) {
                ((PlaybackCallBack) target).fPlayDataCallBack(handle, type, data, data.length);
            }
        }

        /** The device went away: the stream ends and the app hears of it through the exception callback. */
        private void breakOff() {
            ExceptionCallBack callBack;
            synchronized (HCNetSDK.this) {
                handles.remove(handle);
                streams.remove(handle);
                callBack = exceptionCallBack;
            }
            if (callBack != null) {
                callBack.fExceptionCallBack(handles == voiceComs ? EXCEPTION_AUDIOEXCHANGE
                        : handles == playbacks ? EXCEPTION_PLAYBACK : EXCEPTION_PREVIEW, user, handle);
            }
        }

        private void pause(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                interrupt();
            }
        }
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
