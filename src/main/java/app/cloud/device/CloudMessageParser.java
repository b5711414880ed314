/*
 * Turns alarm push notifications into ServerItem records for the cloud message list. parseMessage
 * takes the raw push intent and maps its type string to a localized alarm name and numeric index
 * with resolveAlarmType. parseNotificationBody then splits the comma-separated payload into
 * serial, timestamp, channel value and version, and checks the serial against the stored devices.
 * parse instead reads an already-built notification bundle, returns its id to MessageIdPool, and
 * adds the item to CloudMessageManager when the serial belongs to a known device. One lazily
 * created instance is handed out through getInstance.
 */
package app.cloud.device;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import app.api.ActivityLauncher;
import app.device.ServerItem;
import app.device.VpnProfile;
import app.device.stream.BaseChannel;
import app.device.impl.DeviceManagerImpl;
import app.push.message.CloudMessageManager;
import app.push.message.MessageIdPool;
import app.util.AppLog;
import app.device.model.PushMessageKeys;

import com.lorbeZo.iVMS.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CloudMessageParser implements ActivityLauncher {
    /**
     * Synchronized so that concurrent first calls create only one parser; later calls return the
     * stored mInstance.
     */
    public static synchronized ActivityLauncher getInstance() {
        if (null == mInstance) {
            mInstance = new CloudMessageParser();
        }

        return mInstance;
    }

    public static CloudMessageParser mInstance = null;

    /**
     * Cloud message intent to server item
     */
    @Override
    public ServerItem parseMessage(Context context, Intent notification) {

        String pushMessageType = notification.getStringExtra(PushMessageKeys.messageKey);

        String pushMessagePayload = notification.getStringExtra(PushMessageKeys.extKey);
        if (DeviceManagerImpl.getInstance().count()<0)
            return null;

        // Both extras must be present and the payload must not be empty; otherwise null is
        // returned before any ServerItem is built.
        if (null == pushMessageType || null == pushMessagePayload
                || "".equals(pushMessagePayload)) {
            return null;
        }

        ServerItem serverItem = new ServerItem();

        // Type resolution runs first because parseNotificationBody reads the index it sets: index
        // 1 changes how field 2 is decoded and whether a missing channel is allowed.
        if (!resolveAlarmType(context, pushMessageType, serverItem)) {
            // Invalid cloud message;
            return null;
        }

        // A false result here also covers payloads whose serial is not a stored device, or whose
        // device has alarm push turned off.
        if (!parseNotificationBody(pushMessagePayload, serverItem)) {
            return null;
        }

        AppLog.logInfo("CustomLog", "CustomLog 消息有效");

        return serverItem;
    }

    @Override
    public void parse(Intent notification) {
        // Values come from the notification_* bundle keys below. Bundle returns 0 for missing ints
        // and longs, so the defaults given to channelNo and messageTypeIndex are overwritten
        // either way.
        String deviceSerial = null;
        String deviceName = null;
        int channelNo = 1;
        String channelName = null;
        String messageType = null;
        int messageTypeIndex = 1;
        long messageTime = 0;
        long messageDeviceTime = 0;
        String version = null;
        int msgID = 0;
        Bundle data = notification.getExtras();
        deviceSerial = data.getString("notification_device_serial");
        deviceName = data.getString("notification_device_name");
        channelNo = data.getInt("notification_channel_number");
        channelName = data.getString("notification_channel_name");
        messageType = data.getString("notification_message_type");
        messageTypeIndex = data.getInt("notification_message_type_index");
        messageTime = data.getLong("notification_message_app_time");
        messageDeviceTime = data.getLong("notification_message_device_time");
        version = data.getString("notification_version");
        msgID = data.getInt("notification_id");
        // The notification id goes back to MessageIdPool here, so it can be reused once the
        // message has been read.
        MessageIdPool.getInstance().releaseId(msgID);
        AppLog.logInfo("CloudMsgParser", "执行了setMsgReadedid is" + msgID);
        ServerItem serverItem = new ServerItem();
        serverItem.setDeviceSerial(deviceSerial);
        serverItem.setDeviceName(deviceName);
        serverItem.setChannelNumber(channelNo);
        serverItem.setChannelName(channelName);
        serverItem.setMessageType(messageType);
        serverItem.setMessageTypeIndex(messageTypeIndex);
        serverItem.setAppTime(messageTime);
        serverItem.setDeviceTime(messageDeviceTime);
        serverItem.setVersion(version);

        // The item is stored only when its serial equals a device's serial number. The loop stops
        // at the first match, so the item is added at most once.
        List<VpnProfile> vpnProfiles = DeviceManagerImpl.getInstance()
                .getDevices();
        for (VpnProfile vpnProfile : vpnProfiles) {
            if (serverItem.getDeviceSerial().equals(vpnProfile.getSerialNumber())) {
                CloudMessageManager.getInstance()
                        .addMessage(serverItem);

                break;
            }
        }
    }

    @Override
    public Intent createErrorIntent(String content) {
        // The failed content travels under the get_registerid_error extra of this action.
        Intent intent = new Intent("com.lorbeZo.iVMS.cloudmessage.ERROR_INFO");
        intent.putExtra("get_registerid_error", content);
        return intent;
    }

    /**
     * Lowercasing with Locale.ROOT makes the match case-insensitive whatever the phone's language.
     * shelteralarm and tamperdetection both map to the shelter string and index 3, and pir uses
     * the literal label PIR with index 10. Indexes do not follow branch order: videoloss is 2,
     * shelteralarm is 3. An unknown type returns false and leaves serverItem untouched.
     */
    public final boolean resolveAlarmType(Context context, String pushMessageType,
                                     ServerItem serverItem) {
        String alarmType = null;
        int alarmTypeValue = -1;

        Resources resource = context.getResources();
        pushMessageType = pushMessageType.toLowerCase(Locale.ROOT);
        if ("vmd".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kMotionDetectionAlarm);
            alarmTypeValue = 0;
        } else if ("io".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kIOAlarm);
            alarmTypeValue = 1;
        } else if ("shelteralarm".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kShelterAlarm);
            alarmTypeValue = 3;
        } else if ("videoloss".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kVideoLossAlarm);
            alarmTypeValue = 2;
        } else if ("tamperdetection".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kShelterAlarm);
            alarmTypeValue = 3;
        } else if ("facedetection".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kFaceDetectionAlarm);
            alarmTypeValue = 4;
        } else if ("defocus".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kDefocusAlarm);
            alarmTypeValue = 5;
        } else if ("audioexception".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kAudioExceptionAlarm);
            alarmTypeValue = 6;
        } else if ("scenechangedetection".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kSceneChangeDetectionAlarm);
            alarmTypeValue = 7;
        } else if ("fielddetection".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kFieldDetectionAlarm);
            alarmTypeValue = 8;
        } else if ("linedetection".equals(pushMessageType)) {
            alarmType = resource.getString(R.string.kLineDetectionAlarm);
            alarmTypeValue = 9;
        }
        else if ("pir".equals(pushMessageType)) {
            alarmType = "PIR";
            alarmTypeValue = 10;
        }
        else {
            return false;
        }

        serverItem.setMessageType(alarmType);
        serverItem.setMessageTypeIndex(alarmTypeValue);

        return true;
    }

    /**
     * Expects at least four comma-separated fields: serial, timestamp, channel value and version.
     * Fewer fields, or a non-numeric channel value, throw instead of returning false.
     */
    public final boolean parseNotificationBody(String pushMessagePayload, ServerItem serverItem) {
        String[] dataBlocks = pushMessagePayload.split(",");
        serverItem.setDeviceSerial(dataBlocks[0]);
        // For IO alarms (index 1), field 2 packs the channel in the bits above 16 and the priority
        // in the low byte. For example, 196610 (0x30002) gives channel 3 and priority 2. A channel
        // of 0 leaves the channel number as ServerItem already holds it.
        if (serverItem.getMessageTypeIndex() == 1) {
            int flag = Integer.valueOf(dataBlocks[2]);
            int channel = flag >> 16;
            if (channel > 0) {
                serverItem.setChannelNumber(channel);
            }

            serverItem.setPriority(flag & 0x00ff);
        } else {
            AppLog.logDebug("CloudMsgParser", "setChannelNo:" + Integer.valueOf(dataBlocks[2]));
            // Other types carry the plain channel number, with 0 mapped to channel 1.
            if (Integer.valueOf(dataBlocks[2]) == 0) {
                serverItem.setChannelNumber(1);
            } else {
                serverItem.setChannelNumber(Integer.valueOf(dataBlocks[2]));
            }
        }

        serverItem.setVersion(dataBlocks[3]);

        String timeString = dataBlocks[1];

        // A trailing Z is rewritten as +00:00 so the offset parsing below sees the same shape as
        // other timestamps.
        if (timeString.contains("Z")) {
            timeString = timeString.replaceAll("Z", "+00:00");
        }

        Calendar time = Calendar.getInstance();
        String date;
        String timeZone;

        // dateTime[0] 日期  dateTime[1] 时间和时区
        String[] dateTime = timeString.split("T");

        // The part after T is split on + first; if that yields a single piece, the offset is
        // negative and it is split on - instead. The timestamp must carry Z or an explicit offset,
        // because noZone[1] is read unconditionally. For example, 10:30:00+08:00 gives time
        // 10:30:00 and zone 08:00 with isPlus true.
        String[] noZone = dateTime[1].split("\\+");
        boolean isPlus = false;
        if (null != noZone && noZone.length > 1) {
            isPlus = true;
        } else {
            isPlus = false;
            noZone = dateTime[1].split("\\-");
        }

        date = dateTime[0];
        String date2 = noZone[0];
        timeZone = noZone[1];

        String[] tmp = date.split("-");
        int year = Integer.valueOf(tmp[0]);
        int month = Integer.valueOf(tmp[1]);
        int day = Integer.valueOf(tmp[2]);

        tmp = date2.split(":");
        int hour = Integer.valueOf(tmp[0]);
        int minute = Integer.valueOf(tmp[1]);
        int second = Integer.valueOf(tmp[2]);

        tmp = timeZone.split(":");
        int hour2 = Integer.valueOf(tmp[0]);
        int minute2 = Integer.valueOf(tmp[1]);

        long msecHhour = 3600000;
        long msecOfMin = 60000;

        // The offset in milliseconds: for 08:00 this is 8 × 3600000 = 28800000. Its sign is
        // applied later through isPlus.
        long zoneOffset = msecHhour * hour2 + msecOfMin * minute2;

        // The device's wall-clock fields go into a calendar in the phone's zone, so deviceTime
        // holds the device's own clock reading as if it were local time. localOffset is read for
        // that same moment, daylight saving included.
        time.set(year, month - 1, day, hour, minute, second);
        long localOffset = time.get(Calendar.ZONE_OFFSET) + time.get(Calendar.DST_OFFSET);

        serverItem.setDeviceTime(time.getTimeInMillis());

        // Removing the device offset and adding back localOffset cancels the local-zone reading
        // and leaves the absolute instant. With the phone at +01:00, 10:30 set locally is 09:30
        // UTC; minus 8 h is 01:30 UTC; plus 1 h is 02:30 UTC, which equals 10:30+08:00.
        time.setTimeInMillis(isPlus ? (time.getTimeInMillis() - zoneOffset) : (time.getTimeInMillis() + zoneOffset));

        Calendar nowTime = Calendar.getInstance();

        TimeZone phoneTimezone=TimeZone.getDefault();
        nowTime.setTimeInMillis(time.getTimeInMillis() + localOffset);

        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE zoneHour: " + hour2 + " zoneMinute: " + minute2 + " offHour: " + (phoneTimezone.getRawOffset()/msecHhour) + " offMinute: " + (phoneTimezone.getRawOffset()%msecHhour/msecOfMin) );

        serverItem.setAppTime(nowTime.getTimeInMillis());
        // The serial is looked up through getDeviceByName. An unknown device, or one whose alarm
        // push flag is not 1, rejects the message.
        VpnProfile vpnProfile = DeviceManagerImpl.getInstance().getDeviceByName(serverItem.getDeviceSerial());

        if (vpnProfile == null) {
            return false;
        }
        if (vpnProfile.getAlarmPushFlag() != 1) {
            return false;
        }
        serverItem.setDeviceName(vpnProfile.getTitle());
        BaseChannel channel = vpnProfile
                .findRouteByKey(serverItem.getChannelNumber());
        // Other alarm types need a matching channel; IO alarms pass without one and get no channel
        // name.
        if (null == channel) {
            // IO alarms has no channel.
            if (serverItem.getMessageTypeIndex() != 1) {
                return false;
            }
        } else {
            serverItem.setChannelName(channel.getTitle());
        }
        return true;
    }
}
