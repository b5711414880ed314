// Stand-in for the cloud client SDK's registration bean (not the original library).
package com.hikvision.shipin7sdk;

import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;

public class SDKRegistInfo extends RestRegistInfo {
	public String confirmPassword;

	public SDKRegistInfo(String userName, String password, String confirmPassword, int userType,
			String contact, String domicile, String phoneNumber, String smsCode,
			String companyAddress, String fixedPhone, String email, String featureCode, String cuName) {
		super();
		this.userName = userName;
		this.password = password;
		this.confirmPassword = confirmPassword;
		this.userType = userType;
		this.contact = contact;
		this.domicile = domicile;
		this.phoneNumber = phoneNumber;
		this.smsCode = smsCode;
		this.companyAddress = companyAddress;
		this.fixedPhone = fixedPhone;
		this.email = email;
		this.featureCode = featureCode;
		this.cuName = cuName;
	}
}
