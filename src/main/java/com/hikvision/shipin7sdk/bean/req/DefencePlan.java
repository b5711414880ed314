/*
 * Defence-plan request holding an actor, channel, period, enable flag, start and stop times and a
 * sub-device serial, plus the session fields from BaseInfo. The times and the period are plain
 * strings stored as given, with no format check here. The caller must therefore supply whatever
 * format the receiver expects.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DefencePlan extends BaseInfo {
	public String actor;// 处理者
	public int channel;// 通道
	public String defencePeriod;// 设防时间周期
	/**
	 * enablePlan and channel are ints that read 0 until they are set.
	 */
	public int enablePlan;// 是否使能
	public String startTime;// 开始时间
	public String stopTime;// 结束时间
	public String subSerial;// 设备序列号

	public String getActor() {
		return actor;
	}

	public int getChannel() {
		return channel;
	}

	public String getDefencePeriod() {
		return defencePeriod;
	}

	public int getEnablePlan() {
		return enablePlan;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public String getSubSerial() {
		return subSerial;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDefencePeriod(String defencePeriod) {
		this.defencePeriod = defencePeriod;
	}

	public void setEnablePlan(int enablePlan) {
		this.enablePlan = enablePlan;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public void setSubSerial(String subSerial) {
		this.subSerial = subSerial;
	}
}
