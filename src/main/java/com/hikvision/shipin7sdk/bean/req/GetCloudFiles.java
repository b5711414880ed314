/*
 * Cloud-file query for one device channel over a time range, filtered by file type and paged by
 * pageStart and pageSize, with the BaseInfo session context. All values are held as given. The
 * times are strings whose format is not checked here.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * 查询云存储文件
 * 
 */
public class GetCloudFiles extends BaseInfo {
	public int channelNo;// 通道号
	public String deviceSerial; // 设备序列号
	public String endTime;// 结束时间
	public int fileType;// 文件类型
	public int pageSize; // 分页大小
	/**
	 * Unlike the time-keyed list queries in this package, this one pages by a numeric start, which
	 * reads 0 until set.
	 */
	public int pageStart;// 分页起始
	public String startTime;// 开始时间

	public int getChannelNo() {
		return channelNo;
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getFileType() {
		return fileType;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageStart() {
		return pageStart;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
