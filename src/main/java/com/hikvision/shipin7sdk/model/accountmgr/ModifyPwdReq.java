/*
 * Builds the form parameters for a password change: the inherited public parameters plus the old
 * and new passwords from a ModifyPwdInfo.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
* 修改密码request
*/
public class ModifyPwdReq extends BaseRequset{

	public static final String URL = "/api/user/password/modify";
	
	public static final String OLDPWD = "oldPassword";
	
	public static final String NEWPWD = "newPassword";
	
	public ModifyPwdInfo modifyPwdInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		
		addPublicParams(baseInfo);
		
		// The cast is unchecked: any other BaseInfo type throws ClassCastException.
		modifyPwdInfo = (ModifyPwdInfo)baseInfo;
		
		// The old password is added before the new one, and both are sent exactly as the getters
		// return them.
		nvps.add(new BasicNameValuePair(OLDPWD, modifyPwdInfo.getOldPassword()));
		nvps.add(new BasicNameValuePair(NEWPWD, modifyPwdInfo.getNewPassword()));
		
		return nvps;
	}
	
}
