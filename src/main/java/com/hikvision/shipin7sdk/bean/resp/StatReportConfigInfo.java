/*
 * Holds a gather switch and its interval, with plain accessors and no range checks.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class StatReportConfigInfo {

	public int gather; // 1为开启，0为不开启
	public int gatherInterval; // 单位为秒
	
	public int getGather() {
		return gather;
	}
	public void setGather(int gather) {
		this.gather = gather;
	}
	public int getGatherInterval() {
		return gatherInterval;
	}
	public void setGatherInterval(int gatherInterval) {
		this.gatherInterval = gatherInterval;
	}
	@Override
	public String toString() {
		// With gather 1 and gatherInterval 60 this returns StatReportConfigInfo [gather=1,
		// gatherInterval=60].
		return "StatReportConfigInfo [gather=" + gather + ", gatherInterval="
				+ gatherInterval + "]";
	}
	
	
}
