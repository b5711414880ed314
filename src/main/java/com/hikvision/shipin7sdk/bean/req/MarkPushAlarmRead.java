/*
 * Mark-read request for a pushed alarm, identified like DelPushMsg by device serial, channel
 * number, alarm type and start time instead of an alarm ID. The ints read 0 and the strings null
 * until set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkPushAlarmRead extends BaseInfo {
	public String alarmStartTime;// 告警开始时间
	public int alarmType;// 告警类型
	public int channelNo;// 通道号
	public String deviceSerial;// 设备序列号

	public String getAlarmStartTime() {
		return alarmStartTime;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setAlarmStartTime(String alarmStartTime) {
		this.alarmStartTime = alarmStartTime;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

}
