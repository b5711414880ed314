package app.device.api;

import app.device.DeviceSettings;

import java.util.ArrayList;

/**
 * The devices found on the LAN, matched by URL (implemented by MediaCacheManager).
 */
public interface TaskQueue {

    boolean updateTask(DeviceSettings settings);

    ArrayList<DeviceSettings> getTasks();

    void clear();

    boolean hasTask(DeviceSettings settings);

    void addTask(DeviceSettings settings);

    void cancelTask(DeviceSettings settings);
}
