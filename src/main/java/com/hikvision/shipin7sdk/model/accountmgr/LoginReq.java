/*
 * Builds the login form parameters: the inherited public parameters, followed by account,
 * password, image code, feature code, SMS code and cuName, all read from a LoginInfo.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录request
 */
public class LoginReq extends BaseRequset {

	public static final String URL = "/api/user/login";

	public static final String LOGIN_ACCOUNT = "account";

	public static final String LOGIN_PWD = "password";

	public static final String LOGIN_IMAGECODE = "imageCode";

	public static final String LOGIN_FEATURECODE = "featureCode";

	/**
	 * The SMS code is sent under the key "smCode".
	 */
	public static final String LOGIN_SMSCODE = "smCode";

	public static final String LOGIN_CUNAME = "cuName";

	public LoginInfo loginInfo;

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {

		// This runs before the cast, so it has already received the BaseInfo even if the cast then
		// fails.
		addPublicParams(baseInfo);

		// The cast is unchecked: any BaseInfo other than a LoginInfo throws ClassCastException
		// here. BatchGetTokensReq instead returns null for a wrong type.
		loginInfo = (LoginInfo) baseInfo;

		// All six pairs are added on every call, each with whatever its getter returns; none is
		// left out when empty.
		nvps.add(new BasicNameValuePair(LOGIN_ACCOUNT, loginInfo.getAccount()));

		nvps.add(new BasicNameValuePair(LOGIN_PWD, loginInfo.getPassword()));

		nvps.add(new BasicNameValuePair(LOGIN_IMAGECODE, loginInfo.getImageCode()));

		nvps.add(new BasicNameValuePair(LOGIN_FEATURECODE, loginInfo.getFeatureCode()));

		nvps.add(new BasicNameValuePair(LOGIN_SMSCODE, loginInfo.getSmCode()));

		nvps.add(new BasicNameValuePair(LOGIN_CUNAME, loginInfo.getCuName()));
		
		return nvps;
	}

}
