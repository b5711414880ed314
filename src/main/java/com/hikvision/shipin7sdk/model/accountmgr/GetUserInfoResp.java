/*
 * Parses the user-info response into a UserDto read from the top-level "user" object, after
 * paserCode has checked resultCode. The field mapping matches the userDto block in LoginResp,
 * including a private copy of jsonNullString.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoResp extends BaseResponse{
	
	/**
	 * user节点
	 */
	public static final String USERDTO = "user";
	public static final String AVATARPATH = "avatarPath";
	public static final String CATEGORY = "category";
	public static final String COMPANYADDRESS = "companyAddress";
	public static final String CONTACT = "contact";
	public static final String EMAIL = "email";
	public static final String FIXEDPHONE = "fixedPhone";
	public static final String HOMETITLE = "homeTitle";
	public static final String INDEXCODE = "indexCode";
	public static final String LASTLOGINDEVICE = "lastLoginDevice";
	public static final String LASTLOGINTIME = "lastLoginTime";
	public static final String LOCATION = "location";
	public static final String PHONE = "phone";
	public static final String REGISTERTIME = "registerTime";
	public static final String SCORE = "score";
	public static final String USERTYPE = "userType";

	public GetUserInfoResp() {
		super();
		// Statistics key for this response type; LoginResp uses 4103 and GetNoticeInfoResp uses
		// 4104.
		mobileStatKey = 4108;
	}
	
	/**
	 * Returns "" both when the key is absent and when it holds JSON null, because isNull is true
	 * in both cases. Otherwise it returns the value as text, so a number 12 becomes "12".
	 */
	private String jsonNullString(String key, JSONObject jsonObject){
		if(jsonObject.isNull(key)){
			return NULL_STRING;
		}else{
			return jsonObject.optString(key);
		}
	}

	@Override
	public Object paser(String paramString) throws VideoGoNetSDKException, JSONException {
		
		if(paserCode(paramString)){
			JSONObject jsonObject = new JSONObject(paramString);
			
			// "user" is required: if it is missing or not an object, JSONException is thrown.
			JSONObject userJsonObject = jsonObject.getJSONObject(USERDTO);
			
			UserDto userDto = new UserDto();
			
			userDto.setAvatarPath(jsonNullString(AVATARPATH, userJsonObject));
			// Numeric fields default to 0 when absent.
			userDto.setCategory(userJsonObject.optInt(CATEGORY, 0));
			userDto.setCompanyAddress(jsonNullString(COMPANYADDRESS, userJsonObject));
			userDto.setContact(jsonNullString(CONTACT, userJsonObject));
			userDto.setEmail(jsonNullString(EMAIL, userJsonObject));
			userDto.setFixedPhone(jsonNullString(FIXEDPHONE, userJsonObject));
			userDto.setHomeTitle(jsonNullString(HOMETITLE, userJsonObject));
			// indexCode is the only required field inside "user"; getString throws JSONException
			// if it is missing.
			userDto.setIndexCode(userJsonObject.getString(INDEXCODE));
			// These fields use optString's own default, which covers an absent key; jsonNullString
			// above additionally maps an explicit JSON null to "".
			userDto.setLastLoginDevice(userJsonObject.optString(LASTLOGINDEVICE,NULL_STRING));
			userDto.setLastLoginTime(userJsonObject.optString(LASTLOGINTIME,NULL_STRING));
			userDto.setLocation(jsonNullString(LOCATION, userJsonObject));
			userDto.setPhone(userJsonObject.optString(PHONE,NULL_STRING));
			userDto.setRegisterTime(userJsonObject.optString(REGISTERTIME,NULL_STRING));
			userDto.setScore(userJsonObject.optInt(SCORE,0));
			userDto.setUserType(userJsonObject.optInt(USERTYPE,0));
			
			return userDto;
		}
		
		return null;
	}	

}
