// Stand-in for a cloud client SDK request bean (not the original library).
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ModifyPwdInfo extends BaseInfo {
	public String oldPassword;
	public String newPassword;

	public String getOldPassword() {
		return oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}
}
