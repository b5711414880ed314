package app.device;

import app.push.message.CloudMessageManager;

/**
 * Items are ordered by app time alone. Two items with equal app time compare as 0 even when every other
 * field differs, so a sort keeps no defined order between them.
 */
public class ServerItem implements Comparable<ServerItem>{
    public String version = null;
    public String deviceSerial = null;
    public String deviceName = null;
    public int channelNumber = -1;
    public int priority = -1;
    public String channelName = null;
    public String messageType = null;
    public int messageTypeIndex = -1;
    public long deviceTime = -1;
    public long appTime = -1;

    public boolean read = false;
    public boolean ready = false;

    public int getPriority() {
        return this.priority;
    }

    // later app time sorts first
    @Override
    public int compareTo(ServerItem serverConfigData) {
        // Explicit comparisons avoid casting a long difference to int, which could truncate and
        // flip the sign for app times far apart.
        if(getAppTime() > serverConfigData.getAppTime()) {
            return -1;
        }
        else if(getAppTime() == serverConfigData.getAppTime()) {
            return 0;
        }
        else {
            return 1;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setRead(boolean read) {
        this.read = read;
        // Only marking read fires the CloudMessageManager callbacks. setRead(false) changes the
        // flag silently.
        if(read){
            ((CloudMessageManager) CloudMessageManager.getInstance()).notifyCallbacks();
        }
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getChannelNumber() {
        return this.channelNumber;
    }

    public void setMessageTypeIndex(int messageTypeIndex) {
        this.messageTypeIndex = messageTypeIndex;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getDeviceSerial() {
        return this.deviceSerial;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getAppTime() {
        return this.appTime;
    }

    public long getDeviceTime() {
        return this.deviceTime;
    }

    public int getMessageTypeIndex() {
        return this.messageTypeIndex;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isRead() {
        return this.read;
    }

    public long getAlarmTime() {
        return getDeviceTime();
    }
}
