/*
 * Mutable per-channel stream settings for one device: channel number, name, type, enabled flag,
 * quality and a remark, exposed through public fields and plain accessors.
 */
package app.channel.model;

public class StreamConfig2 {
	public long deviceId = -1;
	public int channelNo = -1;
	public String channelName = "";
	public int channelType = 0;
	/**
	 * A new instance is enabled with quality 1 and nameUpdated false, while deviceId and channelNo
	 * start at -1.
	 */
	public boolean enabled = true;
	public boolean nameUpdated = false;
	public int quality = 1;
	public String remark = "";

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	/**
	 * Changing the name does not touch nameUpdated; callers must set that flag themselves through
	 * setNameUpdated.
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setNameUpdated(boolean nameUpdated) {
		this.nameUpdated = nameUpdated;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public long getDeviceId() {
		return this.deviceId;
	}

	public String getChannelName() {
		return this.channelName;
	}

	public int getQuality() {
		return this.quality;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isNameUpdated() {
		return this.nameUpdated;
	}
}
