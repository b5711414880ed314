/*
 * Delete-alarms request whose alarm ID list is carried in one String; this class does no splitting
 * or joining.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DelAlarms extends BaseInfo{
	public String alarmIds; //告警ID列表

	public String getAlarmIds() {
		return alarmIds;
	}

	public void setAlarmIds(String alarmIds) {
		this.alarmIds = alarmIds;
	}
}
