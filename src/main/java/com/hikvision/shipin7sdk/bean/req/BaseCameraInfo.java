/*
 * Camera-level request base that adds a camera id, channel number and device serial to the context
 * BaseInfo fills in through the implicit super() call.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class BaseCameraInfo extends BaseInfo {
	public String cameraId;// 通道ID
	/**
	 * channelNo is a primitive, so it reads 0 until setChannelNo is called.
	 */
	public int channelNo;// 通道号
	public String deviceSerial;// 设备序列号

	public String getCameraId() {
		return cameraId;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setCameraId(String cameraId) {
		this.cameraId = cameraId;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}
}
