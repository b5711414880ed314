/*
 * Common base for response parsers. Each subclass sets mobileStatKey in its constructor and
 * implements paser, which first calls paserCode to check the envelope's resultCode and then reads
 * its own payload. paserCode records the code in resultCode and turns any nonzero value into a
 * VideoGoNetSDKException.
 */
package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 所有http response的父类，用于公共的判断
*/
public abstract class BaseResponse{
	
	public static final String TAG = "BaseResponse";
	
	// 客户端定义的http服务器地址非法
	public static final String DESC_SERVER_EXCEPTION = "serv addr exception";

	/**
	 * Only zero counts as success; any other resultCode makes paserCode throw.
	 */
	public static final int RESP_SUSCCEED = 0;
	public static final String RESP_RESULT_CODE = "resultCode";
	public static final String RESP_RESULT_DES = "resultDes";
	public static final String NULL_STRING = "";


	// 用于流量统计
	public int mobileStatKey = -1;

	// http response解析结果的错误码
	public int resultCode = -100;

	/**
	 * 获取流量统计值
	 * 
	 * @return 
	 */
	public int getMobileStatKey() {
		return mobileStatKey;
	}

	/**
	 * 获取http 回包错误码
	 * 
	 * @return 错误码
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * 解析整包报文
	 * 
	 * @param paramString
	 *            http返回的整包报文
	 * @return 解析结果
	 * @throws JSONException 
	 * @throws VideoGoNetSDKException 
	 */
	public abstract Object paser(String paramString) throws VideoGoNetSDKException, JSONException;

	/**解析检查错误码
	 * @param paramString
	 * @return
	 * @throws VideoGoNetSDKException 
	 * @throws JSONException 
	 */
	public boolean paserCode(String paramString) throws VideoGoNetSDKException, JSONException{
		// A body that is not a JSON object throws JSONException here, before resultCode is
		// touched, so resultCode keeps its earlier value (-100 on a fresh instance).
		JSONObject jsonObject = new JSONObject(paramString);
		
		// resultCode is mandatory: getInt throws JSONException when it is absent or not numeric.
		// resultDes is optional and falls back to the literal "desc".
		int errorCode = jsonObject.getInt(RESP_RESULT_CODE);
		String desc = jsonObject.optString(RESP_RESULT_DES, "desc");

		LogUtils.infoLog(TAG, "code:" + errorCode + "\ndesc:" + desc);

		// Stored before the check, so getResultCode reports the server's code even after the
		// exception is thrown.
		resultCode = errorCode;
		if(errorCode != RESP_SUSCCEED){
			// For example, resultCode 2003 becomes error code 102003, with resultDes as the
			// message.
			VideoGoNetSDKException exception = new VideoGoNetSDKException(desc, errorCode + VideoGoNetSDKException.VIDEOGONETSDK_NO_ERROR);
			throw exception;
		}
		// This method either returns true or throws; it never returns false.
		return true;

	}

	
}
