/*
 * Request that marks one alarm as read by its alarm ID, which stays null until set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkAlarmRead extends BaseInfo {
	public String alarmId;// 告警ID

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

}
