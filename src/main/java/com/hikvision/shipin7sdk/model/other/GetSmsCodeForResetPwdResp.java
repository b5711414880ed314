/*
 * Reads the reply to a reset-code request into a RetrievePwdRespInfo that holds only phoneNumber,
 * after paserCode has vetted the text.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码获取手机验证码请求返回
 * 
 */
public class GetSmsCodeForResetPwdResp extends BaseResponse {

	public static final String PHONENUMBER = "phoneNumber";

	public GetSmsCodeForResetPwdResp() {
		mobileStatKey = 4701;
	}

	@Override
	public Object paser(String content) throws VideoGoNetSDKException,
									   JSONException {

		boolean safe = paserCode(content);
		// When paserCode returns false, paser returns null. Otherwise a missing phoneNumber
		// becomes an empty string through optString, not an error.
		if (!safe) {
			return null;
		}
		JSONObject obj = new JSONObject(content);
		RetrievePwdRespInfo respInfo = new RetrievePwdRespInfo();
		respInfo.setPhoneNumber(obj.optString(PHONENUMBER));

		return respInfo;
	}
}
