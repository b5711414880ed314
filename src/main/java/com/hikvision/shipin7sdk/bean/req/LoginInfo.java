/*
 * Login request built in one step from an account, password, image code and SMS code, plus device
 * identity taken from the Context.
 */
package com.hikvision.shipin7sdk.bean.req;

import android.content.Context;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.Utils;

public class LoginInfo extends BaseInfo {
	public String account = "";
	public String password = "";
	public String imageCode = "";
	public String featureCode = "";
	public String smsCode = "";
	public String cuName = "";

	public LoginInfo(Context context, String account, String password, String verificationCode,
			String smCode) {
		super();
		this.account = account;
		// The password is stored as the result of MD5Util.md5Crypto, not as typed. setPassword
		// below stores its argument unchanged, so a value passed there must already be in the
		// hashed form.
		this.password = MD5Util.md5Crypto(password);
		this.imageCode = verificationCode;
		this.smsCode=smCode;
		// featureCode and cuName come from Utils and have no setters, so they stay as captured
		// here.
		this.featureCode = Utils.getHardwareCode(context);
		this.cuName = Utils.getHardwareName();
	}

	public String getAccount() {
		return account;
	}

	public String getCuName() {
		return cuName;
	}

	public String getFeatureCode() {
		return featureCode;
	}

	public String getImageCode() {
		return imageCode;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * getSmCode and setSmCode both map to the smsCode field.
	 */
	public String getSmCode() {
		return smsCode;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSmCode(String smCode) {
		this.smsCode = smCode;
	}

	@Override
	public String toString() {
		return "account:" + account + "\npassword:" + password + "\nimageCode:" + imageCode
				+ "\nsmsCode:" + smsCode;
	}
}
