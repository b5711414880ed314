/*
 * A channel group for one device that adds an id, a level, a device name and an enabled flag to
 * the ChannelGroup data; the adapter uses isEnabled to choose normal or disabled icons.
 */
package app.channel.sync;

import java.util.ArrayList;

import app.device.model.ListItemKind;

public class DeviceGroup extends ChannelGroup {
	/**
	 * These -1 and true defaults are always overwritten by the only constructor.
	 */
	public int level = -1;
    public long id = -1;
	public boolean enabled = true;
	public String deviceName;

	public DeviceGroup(String name, String deviceName, long id, int level,
			ArrayList<ChannelItem> channelItems, ListItemKind type,
			boolean enable) {
		super(name, channelItems, type);
		this.deviceName = deviceName;
		this.id = id;
		this.level = level;
		this.enabled = enable;
	}
	
	public long getId() {
        return id;
    }

	public String getDeviceName() {
		return deviceName;
	}

	public int getLevel() {
		return level;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	// Names the channel pickers use: kind, device DB id and serial.
	public ListItemKind getKind() {
		return getStorageType();
	}

	public long getDeviceId() {
		return getId();
	}

	public String getSerial() {
		return getDeviceName();
	}
}
