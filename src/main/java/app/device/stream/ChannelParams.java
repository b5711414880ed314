/*
 * Extends the base channel with connection, location, battery, signal and stream-quality values,
 * all public, with -1 or null meaning not set. The mode is kept in currentMode, which starts at 2,
 * instead of the base mode field, which stays 1.
 */
package app.device.stream;

public class ChannelParams extends BaseChannel {
    public int flags = 0;
    public String streamUrl = null;
    public String userName = null;
    public String password = null;
    public int port = -1;
    public String rtspPath = null;
    public int rtspType = 0;
    public String deviceId = null;
    public String serialNumber = null;
    public String model = null;
    public int resolutionIndex = -1;
    public double latitude = -1;
    public double longitude = -1;
    public String address = null;
    public int batteryLevel = -1;
    public int signalLevel = -1;
    public String channelName = null;
    public int frameRate = -1;
    public String bitrateLabel = null;
    public int bitrateIndex = -1;
    public int currentMode = 2;

    @Override
    public void setMode(int mode) {
        currentMode = mode;
    }

    @Override
    public int getMode(){ return currentMode; }

    /**
     * Both getKey and getChannelIndex return the base index.
     */
    public int getKey() { return getIndex(); }

    public int getChannelIndex() { return getIndex(); }
}
