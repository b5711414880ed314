/*
 * Paged system-message query. Each later page passes in lastTime the creation time of the last
 * message of the previous page, and pageSize reads 0 until set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetSysMsg extends BaseInfo {
	public String lastTime;// 上一页最后一条消息创建时间
	public int pageSize;// 分页大小
	
	public String getLastTime() {
		return lastTime;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
