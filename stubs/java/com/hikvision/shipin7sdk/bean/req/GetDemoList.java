// Stand-in for a cloud client SDK request bean (not the original library).
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetDemoList extends BaseInfo {
	public int type;
	public int pageStart;
	public int pageSize;

	public int getType() {
		return type;
	}

	public int getPageStart() {
		return pageStart;
	}

	public int getPageSize() {
		return pageSize;
	}
}
