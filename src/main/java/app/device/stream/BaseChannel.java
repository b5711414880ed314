/*
 * Holds the state shared by channel types: identity fields, stream and display settings, playback
 * position, open, sound, mute and recording flags, and time ranges found by a search. The alias
 * getters at the end return the same fields under other names. Only updateRecording is
 * synchronized; every other read and write is unguarded.
 */
package app.device.stream;

import app.device.TimeRange;

import java.util.Calendar;
import java.util.LinkedList;

public abstract class BaseChannel {
    /**
     * Counts the callers that have asked for recording and not yet released it; updateRecording
     * keeps it at zero or above.
     */
    public int refCount = 0;
    public long id = -1;
    public String name = null;
    public String title = "";
    public int index = -1;
    public int type = 0;
    public int mode = 1;
    public int maxValue = 255;
    public int streamIndex = 1;
    public int quality = 1;
    public boolean searchStopped = false;
    /**
     * The list is final, so its object never changes; addFrames appends to it, clearFrames and
     * reset empty it, and getFrames hands out copies.
     */
    public final LinkedList<TimeRange> frames = new LinkedList<>();
    /**
     * The setters copy millis into these calendars, so the caller's Calendar objects are never
     * kept.
     */
    public final Calendar startTime = Calendar.getInstance();
    public final Calendar endTime = Calendar.getInstance();
    public boolean open = false;
    public boolean soundOn = false;
    public boolean recording = false;
    public long playPosition = 0;
    public boolean muted = false;
    @SuppressWarnings({"unused"})
    public boolean visible = true;

    public BaseChannel(){}

    public BaseChannel(long id, String title, int type, int index){
        this.id = id;
        this.title = title;
        this.type = type;
        this.index = index;
    }

    public void clearFrames(){
        frames.clear();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPlayPosition(long value){
        playPosition = value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    /**
     * Appends in the given order without removing duplicates; a null list throws
     * NullPointerException from addAll.
     */
    public void addFrames(LinkedList<TimeRange> frames){
        this.frames.addAll(frames);
    }

    public void setSearchStopped(boolean searchStopped) {
        this.searchStopped = searchStopped;
    }

    public String getTitle() {
        return title;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setStreamIndex(int index){
        streamIndex = index;
    }

    // Reference-counted: recording stays on while any caller holds it
    public synchronized void updateRecording(boolean flag){
        // Example: two calls with true give refCount 2 and recording on; one false leaves 1 with
        // recording still on; a second false gives 0 and turns recording off.
        if(flag){
            refCount++;
        }
        else{
            refCount--;
        }

        // An extra release with refCount already 0 would go to -1; clamping back to 0 means the
        // next true call turns recording on again.
        if(refCount < 0) refCount = 0;

        if(refCount > 0){
            recording = true;
        }
        else{
            recording = false;
        }
    }

    public int getType() {
        return type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public long getId() {
        return id;
    }

    public void setQuality(int quality){
        this.quality = quality;
    }

    public String getName() {
        return name;
    }

    public long getEndTime() {
        return endTime.getTimeInMillis();
    }

    public int getStreamIndex(){
        return streamIndex;
    }

    /**
     * Returns a shallow copy, so callers can change the list without touching this channel's
     * frames, but the TimeRange objects are shared.
     */
    public LinkedList<TimeRange> getFrames() {
        return (LinkedList<TimeRange>) this.frames.clone();
    }

    public int getMode() {
        return mode;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getQuality(){
        return quality;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isSearchStopped() {
        return searchStopped;
    }

    public boolean isMuted(){
        return muted;
    }

    public boolean isRecording() {
        return recording;
    }

    // Names other code calls these fields by: type holds the channel type, name the device serial.
    public String getChannelName() { return getTitle(); }

    public int getChannelNo() { return getIndex(); }

    public int getChannelType() { return getType(); }

    /**
     * Returns type, the same value as getChannelType.
     */
    public int getStatus() { return getType(); }

    public long getDbId() { return getId(); }

    public long getDeviceId() { return getId(); }

    public String getGroupName() { return getName(); }

    public String getSerialNo() { return getName(); }


    public void markSearchStopped(boolean stopped) { setSearchStopped(stopped); }

    /**
     * Returns the start time in millis, not playPosition.
     */
    public long getPlayTime() { return startTime.getTimeInMillis(); }

    public void reset() { clearFrames(); }
}
