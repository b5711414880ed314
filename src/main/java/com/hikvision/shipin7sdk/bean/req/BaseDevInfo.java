/*
 * Device-level request base that adds only a device serial to the BaseInfo context; the serial
 * stays null until setDeviceSerial is called.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class BaseDevInfo extends BaseInfo{
	public String deviceSerial;
	public BaseDevInfo() {
		super();
	}
	public String getDeviceSerial() {
		return deviceSerial;
	}
	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}
	
}
