package com.lorbeZo.iVMS.entity;

/**
 * One channel chosen for playback and the window it plays in. kind 0 is a local device (deviceId
 * is its DB id), kind 1 an OBLATIX device found by name. Times are in ms; 0 means not set.
 */
public class PlaybackMemoryChannel {
    public int kind;
    public long deviceId;
    public String name;
    public int channelType;
    public int channelNo;
    public int windowIndex;
    public long startTime = 0;
    public long endTime = 0;
    public long seekTime = 0;

    public PlaybackMemoryChannel(int kind, long deviceId, String name, int channelType, int channelNo, int windowIndex) {
        this.kind = kind;
        this.deviceId = deviceId;
        this.name = name;
        this.channelType = channelType;
        this.channelNo = channelNo;
        this.windowIndex = windowIndex;
    }

    public PlaybackMemoryChannel(int kind, long deviceId, String name, int channelType, int channelNo, int windowIndex,
                                 long startTime, long endTime) {
        this(kind, deviceId, name, channelType, channelNo, windowIndex);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Forgets the stored times, so the next play uses the current search range.
     */
    public void update() {
        startTime = 0;
        endTime = 0;
        seekTime = 0;
    }

    public int getKind() {
        return kind;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void setWindowSerial(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getSeekTime() {
        return seekTime;
    }

    // Names the callers use for the fields above.
    public int getSourceType() { return kind; }

    public int getType() { return kind; }

    public long getLocalDeviceId() { return deviceId; }

    public long getDbId() { return deviceId; }

    public long getTimestamp() { return deviceId; }

    public String getGroupName() { return name; }

    public int getLocalChannelType() { return channelType; }

    public int getCount() { return channelType; }

    public int getIndex() { return channelNo; }

    public int getPosition() { return channelNo; }

    public int getWindowSerial() { return windowIndex; }

    public int getWindowKey() { return windowIndex; }
}
