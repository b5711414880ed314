/*
 * Keeps one lazily created shared instance that acts as a device handle. Its enabled flag holds no
 * state of its own: reads and writes go straight to the hard-decode setting of the shared system
 * config.
 */
package app.sound.settings;

import app.api.DeviceHandle;
import app.settings.SystemConfig;

public class SoundSettings implements DeviceHandle {
    public static SoundSettings ourInstance;

    public synchronized static SoundSettings getInstance() {
        // Created on first call; the synchronized method makes concurrent first calls share one
        // instance.
        if (null == ourInstance) {
            ourInstance = new SoundSettings();
        }
        return ourInstance;
    }

    public void setEnabled(boolean enabled) {
        SystemConfig.getInstance().setHardDecode(enabled);
    }

    public boolean isEnabled() {
        return SystemConfig.getInstance().isHardDecode();
    }
}
