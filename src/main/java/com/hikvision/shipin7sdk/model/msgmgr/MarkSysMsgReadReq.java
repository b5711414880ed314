/*
 * Builds the request parameters for marking one system message as read at URL. The base class's
 * public parameters come first, then the ID from the passed MarkSysReadMsg under "bullentinId".
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkSysReadMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *  Description: 系统消息标记已读
 *  <p/>
 *
 *  API NAME: /api/message/bullentin/read
 */
public class MarkSysMsgReadReq extends BaseRequset {

	//接口类型
	public final static String URL = "/api/message/bullentin/read";

	/**
	 * 系统消息ID
	 */
	public final static String BULLENTINID = "bullentinId";

	/**
	 * Keeps the request object from the latest buidParams call; each call overwrites it.
	 */
	public MarkSysReadMsg markSysReadMsg;

	@Override
	public List<NameValuePair> buidParams(BaseInfo info) {
		// 添加公共参数

		addPublicParams(info);
		
		// info must be a MarkSysReadMsg, or this cast throws ClassCastException.
		markSysReadMsg = (MarkSysReadMsg)info;

		// 系统消息ID
		nvps.add(new BasicNameValuePair(BULLENTINID, markSysReadMsg.getBullentinId()));
		return nvps;
	}
	
}
