package app.device.config;

/**
 * Told on the application handler's thread when a login pass over the local devices has finished.
 */
public interface ChannelDataCallback {
    void onDataChanged();
}
