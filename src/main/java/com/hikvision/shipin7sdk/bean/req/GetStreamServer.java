/*
 * Stream-server query that carries only a carrier type int, which is 0 until setIspType is called.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetStreamServer extends BaseInfo{
	public int ispType;// 运营商类型

	public int getIspType() {
		return ispType;
	}

	public void setIspType(int ispType) {
		this.ispType = ispType;
	}
	
}
