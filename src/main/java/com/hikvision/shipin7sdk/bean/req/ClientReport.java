/*
 * Client report request describing the phone's hardware feature code, model, OS, location, screen
 * resolution, carrier and root flag, sent with the BaseInfo session context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ClientReport extends BaseInfo {
	public String featureCode;// 客户端硬件标识
	public String deviceModel;// 客户端设备型号
	public String deviceOS;// 设备操作系统版本
	/**
	 * Latitude and longitude are boxed Doubles so they can stay unset. The getters turn null into
	 * 0, so a report built without setLatitude yields 0.0.
	 */
	public Double longitude;// 经度
	public Double latitude;// 纬度
	public String screenResolution;// 屏幕分辨率
	public String ISP;
	public int rootFlag;// 手机是否能获取Root权限标识

	/**
	 * These two fields hide BaseInfo's netType and clientVersion, so the overriding getters and
	 * setters below read and write only these copies. The values BaseInfo's constructor filled in
	 * stay in the superclass fields, and getNetType returns null until setNetType is called.
	 */
	public String netType;
	public String clientVersion;

	@Override
	public String getClientVersion() {
		return clientVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceOS() {
		return deviceOS;
	}

	public String getFeatureCode() {
		return featureCode;
	}

	public String getISP() {
		return ISP;
	}

	public double getLatitude() {
		return latitude == null ? 0 : latitude;
	}

	public double getLongitude() {
		return longitude == null ? 0 : longitude;
	}

	@Override
	public String getNetType() {
		return netType;
	}

	public int getRootFlag() {
		return rootFlag;
	}

	public String getScreenResolution() {
		return screenResolution;
	}

	@Override
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}

	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}

	public void setISP(String iSP) {
		ISP = iSP;
	}

	/**
	 * The double argument is autoboxed into the Double field, after which getLatitude returns it
	 * instead of 0.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public void setNetType(String netType) {
		this.netType = netType;
	}

	public void setRootFlag(int rootFlag) {
		this.rootFlag = rootFlag;
	}

	public void setScreenResolution(String screenResolution) {
		this.screenResolution = screenResolution;
	}

}
