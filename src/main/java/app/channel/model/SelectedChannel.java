/*
 * Mutable record of one selected channel, whose fields mirror the selectedchannel table columns,
 * with a natural ordering by reserve2.
 */
package app.channel.model;

public class SelectedChannel implements Comparable<SelectedChannel> {
	public int reserve1 = -1;// nReserve1
	/**
	 * Stays -1 until setSelectedId is called, which SelectedChannelDao's insert and queryAll both
	 * do.
	 */
	public long selectedId = -1; // nSelectedID
	public long deviceId = -1; // nDeviceID
	public int channelType = -1; // nChannelType
	public int channelNo = -1; // nChannelNo
	public String textReserve = null;// chReserve1
	/**
	 * Stored in the nReserve2 column and used as the sort key by compareTo.
	 */
	public int reserve2 = -1;

	public int getChannelNo() {
		return channelNo;
	}

	/**
	 * Ascending by reserve2: 2 against 5 gives -1, 5 against 2 gives 1, and equal values give 0,
	 * so a stable sort keeps their prior order. Explicit comparison avoids the overflow that
	 * subtraction could hit.
	 */
	@Override
	public int compareTo(SelectedChannel other) {
		int otherOrder = other.getReserve2();
		return (getReserve2() > otherOrder) ? 1 : (getReserve2() == otherOrder) ? 0
				: -1;
	}

	public void setTextReserve(String textReserve) {
		this.textReserve = textReserve;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public void setSelectedId(long selectedId) {
		this.selectedId = selectedId;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setReserve1(int reserve1) {
		this.reserve1 = reserve1;
	}

	public String getTextReserve() {
		return textReserve;
	}

	public void setReserve2(int reserve2) {
		this.reserve2 = reserve2;
	}

	public int getReserve1() {
		return reserve1;
	}

	public long getSelectedId() {
		return this.selectedId;
	}

	public int getReserve2() {
		return reserve2;
	}

}
