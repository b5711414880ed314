// Stand-in for a cloud client SDK response bean (not the original library).
package com.hikvision.shipin7sdk.bean.resp;

public class RetrievePwdRespInfo {
	public String phoneNumber;

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
