/*
 * Log report request that pairs an int info type with free-text detail and sends them with the
 * BaseInfo session context; infoType reads 0 if never set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DataReport extends BaseInfo {
	public int infoType;// 日志类型
	public String infoDetail;// 日志内容

	public String getInfoDetail() {
		return infoDetail;
	}

	public int getInfoType() {
		return infoType;
	}

	public void setInfoDetail(String infoDetail) {
		this.infoDetail = infoDetail;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

}
