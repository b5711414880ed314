/*
 * Turns a notice-list response into a List of NoticeInfo, one entry per element of the "notices"
 * array. Parsing starts only after BaseResponse.paserCode has confirmed success.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.NoticeInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 通知信息列表承载类
*/
public class GetNoticeInfoResp extends BaseResponse {

	public static final String NOTICES = "notices";
	/**
	 * 消息内容
	 */
	public static final String INFOCONTANT = "infoContant";
	/**
	 * 消息类型
	 */
	public static final String INFOTYPE = "infoType";

	public static final String URL1 = "url1";

	public static final String URL2 = "url2";

	public GetNoticeInfoResp() {
		super();
		// Traffic-statistics key reported for this response type.
		mobileStatKey = 4104;
	}

	@Override
	public Object paser(String paramString) throws VideoGoNetSDKException, JSONException {
		//解析状态码
		if(paserCode(paramString)){
			// The body is parsed a second time here because paserCode keeps no JSONObject.
			JSONObject object = new JSONObject(paramString);
			// "notices" is required: if it is missing or not an array, JSONException is thrown. An
			// empty array gives an empty list.
			JSONArray array = object.getJSONArray(NOTICES);
			List<NoticeInfo> respNoticeInfos = new ArrayList<NoticeInfo>();
			for(int i=0; i<array.length(); i++){
				JSONObject noticesJsonObject = array.getJSONObject(i);
				NoticeInfo noticeInfo = new NoticeInfo();
				// Fields are optional within each element: an absent string becomes "" and an
				// absent infoType becomes 0. An element that is not an object throws
				// JSONException.
				noticeInfo.setInfoContant(noticesJsonObject.optString(INFOCONTANT));
				noticeInfo.setInfoType(noticesJsonObject.optInt(INFOTYPE));
				noticeInfo.setUrl1(noticesJsonObject.optString(URL1));
				noticeInfo.setUrl2(noticesJsonObject.optString(URL2));
				// The list keeps the order of the JSON array.
				respNoticeInfos.add(noticeInfo);
			}
			return respNoticeInfos;
		}
		return null;
	}

}
