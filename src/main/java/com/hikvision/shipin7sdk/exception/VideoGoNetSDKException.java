/*
 * Carries a failure message together with an integer error code, which callers read back through
 * getErrorCode. The codes are plain int constants grouped by area. BaseResponse.paserCode builds
 * the ones at 100000 and above by adding VIDEOGONETSDK_NO_ERROR to a nonzero server resultCode.
 * For example, server code 1014 arrives as 101014, which is VIDEOGONETSDK_PASSWORD_ERROR.
 */
package com.hikvision.shipin7sdk.exception;

/**
* 自定义异常
*/
public class VideoGoNetSDKException extends Exception{

	public static final long serialVersionUID = 1L;
	
	//No error
	public static final int VIDEOGONETSDK_NO_ERROR = 100000;
	
	//client server define error
	public static final int VIDEOGONETSDK_INPUTPARAM_ERROR = 100001;	
	public static final int VIDEOGONETSDK_SERVADDR_EEROR = 100002;
	
	//HTTP error
	public static final int VIDEOGONETSDK_NETWORD_EXCEPTION = 99991;
	public static final int VIDEOGONETSDK_NO_DATA = 99998;
	public static final int VIDEOGONETSDK_SERVER_EXCEPTION = 99999;
	
	
	public static final int VIDEOGONETSDK_SESSION_ERROR = 99997;
	public static final int VIDEOGONETSDK_UNKNOWN_ERROR = 99996;
	public static final int VIDEOGONETSDK_DEVICE_CONNECT_ERROR = 99995;

	
	//user
	public static final int VIDEOGONETSDK_USERNAME_ILLEGAL = 101001;
	public static final int VIDEOGONETSDK_USERNAME_USED = 101002;
	public static final int VIDEOGONETSDK_PASSWORD_ILLEGAL = 101003;
	public static final int VIDEOGONETSDK_PASSWORD_SAME_CHARACTER = 101004;
	public static final int VIDEOGONETSDK_PASSWORD_UNMATCH = 101005;
	public static final int VIDEOGONETSDK_PHONENUM_USED = 101006;
	public static final int VIDEOGONETSDK_PHONENUM_NOT_REGISTER = 101007;
	public static final int VIDEOGONETSDK_PHONENUM_ILLEGAL = 101008;
	public static final int VIDEOGONETSDK_PHONENUM_NOT_MATCH = 101009;
	public static final int VIDEOGONETSDK_GET_VERIFYCODE_FAIL = 101010;
	public static final int VIDEOGONETSDK_VERIFYCODE_ERROR = 101011;
	public static final int VIDEOGONETSDK_VERIFYCODE_INVALID = 101012;
	public static final int VIDEOGONETSDK_USERNAME_NOT_EXIST = 101013;
	public static final int VIDEOGONETSDK_PASSWORD_ERROR = 101014;
	public static final int VIDEOGONETSDK_USER_LOCKED = 101015;
	public static final int VIDEOGONETSDK_USER_FREEZED = 101016;
	public static final int VIDEOGONETSDK_USER_CANCELED = 101017;
	public static final int VIDEOGONETSDK_TELPHONE_ILLEGAL = 101018;
	public static final int VIDEOGONETSDK_USERNAME_REPEAT_REGISTER = 101019;
	public static final int VIDEOGONETSDK_PHONE_REPEAT_REGISTER = 101020;
	public static final int VIDEOGONETSDK_VERIFY_PARAM_EXCEPTION = 101021;
	public static final int VIDEOGONETSDK_WEB_SET_EMAIL_REPEAT_ERROR = 101026;
	public static final int VIDEOGONETSDK_USER_TYPE_ERROR = 101027;	
	
	public static final int VIDEOGONETSDK_SMS_CODE_ERROR_LIMIT = 101043;
	
	//camera
	public static final int VIDEOGONETSDK_CAMERA_NOTEXIST = 102001;
	public static final int VIDEOGONETSDK_CAMERA_HAS_ADDED = 102002;
	public static final int VIDEOGONETSDK_DEVICE_NOT_ONLINE = 102003;
	public static final int VIDEOGONETSDK_DEVICE_EXCEPTION = 102004;
	public static final int VIDEOGONETSDK_DEVICE_NOTEXIST = 102000;
	public static final int VIDEOGONETSDK_DEVICE_SO_TIMEOUT = 102009;
	public static final int VIDEOGONETSDK_DEVICE_BE_RELATED = 102011;
	public static final int VIDEOGONETSDK_DIVICE_VERSION_UNSUPPORT = 102020;
	public static final int VIDEOGONETSDK_DIVICE_UNSUPPORT = 102030;
	
	
	public static final int VIDEOGONETSDK_QUERY_CAMERA_REPEAT_ERROR = 105001;
	public static final int VIDEOGONETSDK_ADD_CAMERA_VERCODE_ERROR = 105002;
	
	public static final int VIDEOGONETSDK_WEB_DEVICE_NO_OUT_LIMIT_ERROR = 105043;
	
	//legal
	public static final int VIDEOGONETSDK_WEB_HARDWARE_SIGNATURE_IS_NULL = 106001;
	public static final int VIDEOGONETSDK_WEB_HARDWARE_SIGNATURE_ERROR = 106002;
	
	/**
	 * The only constructor overwrites this initializer, so getErrorCode returns whatever code was
	 * passed in.
	 */
	public int mErrorCode = VIDEOGONETSDK_NO_ERROR;
	
	/**
	 * The message goes to Exception, so getMessage returns it. errorCode is stored as given, with
	 * no check against the constants above, so shifted server codes with no named constant are
	 * kept too.
	 */
	public VideoGoNetSDKException(String paramString,int errorCode) {
		super(paramString);
		mErrorCode = errorCode;
	}
	
	public int getErrorCode(){
		return mErrorCode;
	}
	
}
