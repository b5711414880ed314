// Stand-in for a cloud client SDK request bean (not the original library).
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class GetSmsBind extends BaseInfo {
	public String account;
	public String password;

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
