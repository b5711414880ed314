/*
 * Builds the form parameters for a user-info update from a ModifyUserInfo. The inherited public
 * parameters come first, then eight profile fields whose keys match those that GetUserInfoResp
 * reads back.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ModifyUserInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
* 更新用户信息request
*/
public class ModifyUserInfoReq extends BaseRequset{

	public static final String URL = "/api/user/update";
	
	/**
	 * The key actually sent is "homeTitle", the same key the user-info responses map to
	 * setHomeTitle.
	 */
	public static final String NICKNAME = "homeTitle";

	public static final String CONTACT = "contact";

	public static final String LOCATION = "location";
	
	public static final String CATEGORY = "category";

	public static final String PHONE = "phone";

	public static final String EMAIL = "email";

	public static final String COMPANYADDRESS = "companyAddress";
	
	public static final String FIXEDPHONE = "fixedPhone";
	
	public ModifyUserInfo modifyUserInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		
		addPublicParams(baseInfo);
		
		// The cast is unchecked: any other BaseInfo type throws ClassCastException.
		modifyUserInfo = (ModifyUserInfo)baseInfo;
		
		// All eight pairs are added on every call, whatever the getters return; nothing is left
		// out for unset fields.
		nvps.add(new BasicNameValuePair(CONTACT, modifyUserInfo.getContact()));
		// The value from getNickName is sent under the key "homeTitle".
		nvps.add(new BasicNameValuePair(NICKNAME, modifyUserInfo.getNickName()));
		nvps.add(new BasicNameValuePair(LOCATION, modifyUserInfo.getLocation()));
		// StringBuilder.append produces the same text as String.valueOf, so a category of 2 is
		// sent as "2".
		nvps.add(new BasicNameValuePair(CATEGORY, new StringBuilder().append(modifyUserInfo.getCategory()).toString()));
		nvps.add(new BasicNameValuePair(PHONE, modifyUserInfo.getPhone()));
		nvps.add(new BasicNameValuePair(EMAIL, modifyUserInfo.getEmail()));
		nvps.add(new BasicNameValuePair(COMPANYADDRESS, modifyUserInfo.getCompanyAddress()));
		nvps.add(new BasicNameValuePair(FIXEDPHONE, modifyUserInfo.getFixedPhone()));
	
		return nvps;
	}

}
