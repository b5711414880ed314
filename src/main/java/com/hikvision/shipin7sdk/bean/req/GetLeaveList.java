/*
 * Paged leave-message list query with the same shape as GetAlarmList.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetLeaveList extends BaseInfo {
	/**
	 * The next page is requested by copying here the time of the last item of the previous page;
	 * pageSize and queryType read 0 if unset.
	 */
	public String lastTime;// 上一页结果最后一条时间
	public int pageSize;// 分页大小
	public int queryType;// 查询类型

	public String getLastTime() {
		return lastTime;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getQueryType() {
		return queryType;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

}
