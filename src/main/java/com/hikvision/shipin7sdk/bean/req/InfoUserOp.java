/*
 * User-operation record pairing a device serial with an operation type; it has no BaseInfo
 * context.
 */
package com.hikvision.shipin7sdk.bean.req;

public class InfoUserOp  {
	public String deviceSerial; // 设备编号
	public int operationType; // 操作类型

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

}
