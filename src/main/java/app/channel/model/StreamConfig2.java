package app.channel.model;

public class StreamConfig2 {
	public long streamId = -1;
	public int streamType = -1;
	public String url = "";
	public int bitRate = 0;
	public boolean enabled = true;
	public boolean paused = false;
	public int quality = 1;
	public String remark = "";

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setStreamId(long streamId) {
		this.streamId = streamId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getBitRate() {
		return bitRate;
	}

	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public long getStreamId() {
		return this.streamId;
	}

	public String getUrl() {
		return this.url;
	}

	public int getQuality() {
		return this.quality;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isPaused() {
		return this.paused;
	}
}
