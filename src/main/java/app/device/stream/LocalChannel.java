/*
 * Extends the base channel with its own settings: enabled and name-read flags, the stream
 * configuration, cached resolution lists, the chosen stream values and bitrate parameter sets.
 * applyConfig loads a StreamConfig2 into these fields and toDescriptor builds one back, using the
 * remark string to carry parameters as three comma-separated numbers. streamConfigCount changes
 * only through the increment and decrement methods.
 */
package app.device.stream;

import app.channel.model.StreamConfig2;
import app.playback.quality.model.Bitrate2;
import app.util.AppLog;
import com.mobile.streamconfig.StreamConfig;

public class LocalChannel extends BaseChannel {
    public boolean nameUpdated = false;
    public boolean enabled = true;
    public StreamConfig streamConfig = null;
    public final ResolutionCache resolutionCache = new ResolutionCache();
    public final StreamSelection streamSettings = new StreamSelection();
    public Bitrate2 currentParams = null;
    public Bitrate2 pendingParams = null;
    public int streamConfigCount = 0;
    /**
     * These are the parameter sets for stream indexes 3 and 2; both are final, so their objects
     * are never replaced.
     */
    public final Bitrate2 tertiaryParams = new Bitrate2();
    public final Bitrate2 secondaryParams = new Bitrate2();

    /**
     * Maps 3 to tertiaryParams and 2 to secondaryParams; any other index, such as 1, returns null.
     */
    public Bitrate2 getParamsByIndex(int index){
        Bitrate2 value;
        switch (index){
            case 3:
                value = tertiaryParams;
                break;
            case 2:
                value = secondaryParams;
                break;
            default:
                value = null;
                break;
        }

        return value;
    }

    public LocalChannel(){}

    public LocalChannel(long id, String title, int type, int index, boolean enabled){
        super(id,title,type,index);
        this.enabled = enabled;
    }

    public boolean isNameUpdated(){
        return nameUpdated;
    }

    public void clearCurrentParams(){
        currentParams = null;
    }

    /**
     * At zero or below, logs and returns 0 without going negative, so more decrements than
     * increments leave the count at 0.
     */
    public int decrementStreamConfigCount() {
        if(streamConfigCount <= 0){
            AppLog.logDebug("LocalChannel","LocalChannel StreamConfigCount 计数不正确");
            return 0;
        }

        streamConfigCount--;
        return streamConfigCount;
    }

    /**
     * Maps channelType to type, channelNo to index, channelName to title, quality to mode and
     * remark to params. toDescriptor must mirror it for a round trip to keep values.
     */
    public void applyConfig(StreamConfig2 value) {
        setId(value.getDeviceId());
        setType(value.getChannelType());
        setIndex(value.getChannelNo());
        setTitle(value.getChannelName());
        setMode(value.getQuality());
        setEnabled(value.isEnabled());
        setNameUpdated(value.isNameUpdated());
        // Runs last. A remark that is not three parts leaves currentParams unchanged, and one with
        // a non-number part throws NumberFormatException here after the other fields are already
        // set.
        setParamsFromString(value.getRemark());
    }

    public void setCurrentParams(Bitrate2 params){
        currentParams = params;
    }

    public void setStreamConfig(StreamConfig config){
        streamConfig = config;
    }

    public void setPendingParams(Bitrate2 params){
        pendingParams = params;
    }

    // Expects three comma-separated integers
    public void setParamsFromString(String value) {
        // Null or empty input returns at once and keeps the current parameters.
        if (null == value || value.isEmpty()){
            return;
        }

        String[] parts = value.split(",");
        // Example: "5,2,800" gives id 5, unit 2 and value 800, while "5,2" or "5,2,800,1" is
        // ignored.
        if(parts.length != 3){
            return;
        }

        // Integer.parseInt rejects spaces, so "5, 2, 800" throws NumberFormatException.
        int id = Integer.parseInt(parts[0]);
        int unit = Integer.parseInt(parts[1]);
        int rawValue = Integer.parseInt(parts[2]);
        String test = id + "," + unit + "," + rawValue;
        AppLog.logInfo("LocalChannel",test);
        setCurrentParams(new Bitrate2(id, unit, rawValue));
    }

    public void setEnabled(boolean flag){
        enabled = flag;
    }

    /**
     * Marks whether the channel name was read from the device. This is not the reference-counted
     * recording in BaseChannel.
     */
    public void setNameUpdated(boolean flag){
        nameUpdated = flag;
    }

    public int incrementStreamConfigCount(){
        streamConfigCount++;
        return streamConfigCount;
    }

    public ResolutionCache getResolutionCache(){
        return resolutionCache;
    }

    public StreamSelection getStreamSettings(){
        return streamSettings;
    }

    public String getCurrentParamsString(){
        // The string comes from getActiveParams, which is picked by streamIndex, not from
        // currentParams; a stream index other than 2 or 3 gives an empty string.
        if(null == getActiveParams()){
            return "";
        }

        Bitrate2 params = getActiveParams();
        return params.getId() + "," + params.getUnit() + "," + params.getRawValue();
    }

    public StreamConfig2 toDescriptor(){
        StreamConfig2 value = new StreamConfig2();
        value.setChannelNo(getIndex());
        value.setChannelType(getType());
        // getMode here reads the base mode field, since LocalChannel does not override it.
        value.setQuality(getMode());
        value.setDeviceId(getId());
        value.setChannelName(getTitle());
        value.setEnabled(isEnabled());
        value.setNameUpdated(isNameUpdated());
        value.setRemark(getCurrentParamsString());

        return value;
    }

    public Bitrate2 getPendingParams(){
        return pendingParams;
    }

    /**
     * Maps streamIndex 2 to secondaryParams and 3 to tertiaryParams; the default streamIndex of 1
     * gives null.
     */
    public Bitrate2 getActiveParams(){
        Bitrate2 params;
        switch (getStreamIndex()){
            case 2:
                params = secondaryParams;
                break;
            case 3:
                params = tertiaryParams;
                break;
            default:
                params = null;
                break;
        }

        return params;
    }

    public StreamConfig getStreamConfig(){
        return streamConfig;
    }

    public boolean isEnabled(){
        return enabled;
    }

    // Names other code calls these members by.
    public int getStreamType() { return getStreamIndex(); }

    public String getConfigSummary() { return getTitle(); }
}
