/*
 * Parses the login response into a LoginRespData. Session and feature flags come from the
 * "loginResp" object, a UserDto from its nested "userDto", and a HikCloudUser from "hikCloudUser"
 * when that node exists. paserCode runs first, so a nonzero resultCode throws before any field is
 * read. Keys read with get methods are required and throw JSONException when missing. https,
 * minute, second and most user fields fall back to defaults instead.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.HikCloudUser;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 登录resp
*/
public class LoginResp extends BaseResponse{

	/**
	 * Hides BaseResponse.TAG for logging in this class only. paserCode still logs under
	 * "BaseResponse", because static fields resolve in the class whose code names them.
	 */
	public static final String TAG = "LoginResp";

	public static final String LOGINRESP = "loginResp";
	public static final String HTTPS = "https";

	public static final String SECOND = "second";
	public static final String MINUTE = "minute";
	public static final String SESSIONID = "sessionId";
	public static final String ENABLEP2P = "enableP2P";

	public static final String ENABLEUSERCLOUD = "enableUserCloud";

	/**
	 * userDto
	 */
	public static final String USERDTO = "userDto";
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

	/**
	 * hikCloudUser节点
	 */
	public static final String HIKCLOUDUSER = "hikCloudUser";
	public static final String COVERTYPE = "coverType";
	public static final String CREATETIME = "createTime";
	public static final String EXPIRETIME = "expireTime";
	public static final String TOTALDAYS = "totalDays";
	public static final String TOTALSIZE = "totalSize";
	public static final String UPDATETIME = "updateTime";
	public static final String USEDSIZE = "usedSize";
	public static final String USERENABLE = "userEnable";
	public static final String USERID = "userId";
	public static final String USERNAME = "userName";

	
	public LoginResp() {
		super();
		// Traffic-statistics key for login responses.
		mobileStatKey = 4103;
	}
	
	/**
	 * Same helper as in GetUserInfoResp: an absent key and a JSON null both give "".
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
		//解析状态码
		if(paserCode(paramString)){
			// The result objects are created up front; hikCloudUser is attached only if its node
			// is found.
			LoginRespData loginRespData = new LoginRespData();
			
			UserDto userDto = new UserDto();
			
			HikCloudUser hikCloudUser = new HikCloudUser();
			
			JSONObject pareseObject = new JSONObject(paramString);

			// "loginResp" is required, and so are sessionId, enableP2P and enableUserCloud inside
			// it; any missing one throws JSONException.
			JSONObject jsonObject = pareseObject.getJSONObject(LOGINRESP);
			loginRespData.setSessionId(jsonObject.getString(SESSIONID));
			loginRespData.setEnableP2P(jsonObject.getInt(ENABLEP2P));
			loginRespData.setEnableUserCloud(jsonObject.getInt(ENABLEUSERCLOUD));

			// https defaults to 1 when absent, whereas minute and second default to 0.
			loginRespData.setHttps(jsonObject.optInt(HTTPS, 1));

			loginRespData.setMinute(jsonObject.optInt(MINUTE));
			loginRespData.setSecond(jsonObject.optInt(SECOND));

			// The user node here is "userDto" inside "loginResp", not the top-level "user" that
			// GetUserInfoResp reads. indexCode is again the only required field in it.
			JSONObject userJsonObject = jsonObject.getJSONObject(USERDTO);

			userDto.setAvatarPath(jsonNullString(AVATARPATH, userJsonObject));
			userDto.setCategory(userJsonObject.optInt(CATEGORY, 0));
			userDto.setCompanyAddress(jsonNullString(COMPANYADDRESS, userJsonObject));
			userDto.setContact(jsonNullString(CONTACT, userJsonObject));
			userDto.setEmail(jsonNullString(EMAIL, userJsonObject));
			userDto.setFixedPhone(jsonNullString(FIXEDPHONE, userJsonObject));
			userDto.setHomeTitle(jsonNullString(HOMETITLE, userJsonObject));
			userDto.setIndexCode(userJsonObject.getString(INDEXCODE));
			userDto.setLastLoginDevice(userJsonObject.optString(LASTLOGINDEVICE,NULL_STRING));
			userDto.setLastLoginTime(userJsonObject.optString(LASTLOGINTIME,NULL_STRING));
			userDto.setLocation(jsonNullString(LOCATION, userJsonObject));
			userDto.setPhone(userJsonObject.optString(PHONE,NULL_STRING));
			userDto.setRegisterTime(userJsonObject.optString(REGISTERTIME,NULL_STRING));
			userDto.setScore(userJsonObject.optInt(SCORE,0));
			userDto.setUserType(userJsonObject.optInt(USERTYPE,0));
			
			loginRespData.setUserInfo(userDto);
			
			//hikCloudUser节点可能没有，缺失时只记录日志
			JSONObject hikCloudUserObject = null;
			// The broad catch turns a missing or non-object "hikCloudUser" into a log line and
			// leaves hikCloudUserObject null, so parsing continues without it.
			try{
				hikCloudUserObject = jsonObject.getJSONObject(HIKCLOUDUSER);
				
			}catch (Exception e) {
				
				LogUtils.errorLog(TAG, e.toString());
				
			}
						
			if(hikCloudUserObject != null){
				// Once the node exists, all ten fields are required. These reads sit outside the
				// try, so a missing or mistyped field throws JSONException from paser and no
				// LoginRespData is returned.
				hikCloudUser.setCoverType(hikCloudUserObject.getInt(COVERTYPE));
				hikCloudUser.setCreateTime(hikCloudUserObject.getString(CREATETIME));
				hikCloudUser.setExpireTime(hikCloudUserObject.getString(EXPIRETIME));
				// totalDays, totalSize and usedSize are read as long values.
				hikCloudUser.setTotalDays(hikCloudUserObject.getLong(TOTALDAYS));
				hikCloudUser.setTotalSize(hikCloudUserObject.getLong(TOTALSIZE));
				hikCloudUser.setUpdateTime(hikCloudUserObject.getString(UPDATETIME));
				hikCloudUser.setUsedSize(hikCloudUserObject.getLong(USEDSIZE));
				hikCloudUser.setUserEnable(hikCloudUserObject.getInt(USERENABLE));
				hikCloudUser.setUserId(hikCloudUserObject.getString(USERID));
				hikCloudUser.setUserName(hikCloudUserObject.getString(USERNAME));
				
				// When the node is absent, setHikCloudUser is never called, so LoginRespData keeps
				// its own default for that field.
				loginRespData.setHikCloudUser(hikCloudUser);
			}
			
			return loginRespData;
			
		}
		return null;
	}

}
