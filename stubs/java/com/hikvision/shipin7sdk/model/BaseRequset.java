// Stand-in for the cloud client SDK's request base class (not the original library).
package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequset {

	public List<NameValuePair> nvps = new ArrayList<NameValuePair>();

	public abstract List<NameValuePair> buidParams(BaseInfo baseInfo);

	public void addPublicParams(BaseInfo baseInfo) {
		nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("sessionId", baseInfo.getSessionId()));
		nvps.add(new BasicNameValuePair("clientType", baseInfo.getClientType()));
		nvps.add(new BasicNameValuePair("osVersion", baseInfo.getOsVersion()));
		nvps.add(new BasicNameValuePair("clientVersion", baseInfo.getClientVersion()));
		nvps.add(new BasicNameValuePair("netType", baseInfo.getNetType()));
		nvps.add(new BasicNameValuePair("clientNo", baseInfo.getClientNo()));
	}
}
