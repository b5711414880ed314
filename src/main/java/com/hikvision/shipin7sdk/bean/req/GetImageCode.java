/*
 * Request for an image code identified by an index code, which stays null until set.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetImageCode extends BaseInfo {
	public String indexCode;// 索引码

	public String getIndexCode() {
		return indexCode;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

}
