/*
 * Request that marks one system bulletin as read by its bullentinId, which stays null until set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class MarkSysReadMsg extends BaseInfo {
	public String bullentinId;// 公告ID

	public String getBullentinId() {
		return bullentinId;
	}

	public void setBullentinId(String bullentinId) {
		this.bullentinId = bullentinId;
	}

}
