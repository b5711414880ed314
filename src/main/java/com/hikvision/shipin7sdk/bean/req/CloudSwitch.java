/*
 * Carries a device serial and an int on/off flag on top of the BaseInfo context; enable reads 0
 * until it is set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class CloudSwitch extends BaseInfo {
	public String deviceSerial; // 设备序列号
	public int enable ; //开关

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getEnable() {
		return enable;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	 
}
