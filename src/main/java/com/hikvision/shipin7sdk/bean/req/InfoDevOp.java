/*
 * Device-operation record holding a serial, an operation type and detail text. It extends nothing,
 * so unlike the BaseInfo beans it carries no session or client fields.
 */
package com.hikvision.shipin7sdk.bean.req;

public class InfoDevOp{
	public String detail; // 描述
	public String deviceSerial; // 编号
	public int operationType; // 操作类型

	public String getDetail() {
		return detail;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}
}
