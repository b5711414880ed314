/*
 * Plain mutable holder for a channel listing entry: ids, type and number, stream type, sort
 * position and an optional note, exposed both as public fields and through getters and setters
 * with no checks.
 */
package app.channel.model;

public class ChannelEntry {
	public String title = "";
	public String serial = "";
	/**
	 * groupId and sortIndex start at -1 and note at null while title and serial start empty, so a
	 * fresh entry returns -1 from getGroupId and getSortIndex and null from getNote.
	 */
	public long groupId = -1;
	public long channelId = 0;
	public int channelType = 0;
	public int channelNo = 0;
	public int streamType = 0;
	public int sortIndex = -1;
	public String note = null;

	public int getChannelNo() {
		return this.channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public String getNote() {
		return this.note;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getSortIndex() {
		return this.sortIndex;
	}

	public long getGroupId() {
		return this.groupId;
	}

	public int getStreamType() {
		return this.streamType;
	}

}
