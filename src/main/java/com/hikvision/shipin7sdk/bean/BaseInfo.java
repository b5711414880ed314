/*
 * Base request bean that stamps each request with the current session and client context. The
 * constructor copies the session id, client type, OS version, client version, network type and
 * client number from static getters on Shipin7NetSDK, so every subclass instance holds a snapshot
 * taken when it was built. Setters let a caller override any field afterwards. Later changes in
 * the SDK do not reach objects already created.
 */
package com.hikvision.shipin7sdk.bean;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

public class BaseInfo {
	/**
	 * The "" and "3" initializers run before the constructor body, and the constructor always
	 * replaces them with the SDK's values.
	 */
	public String sessionId = "";// 用户会话Id
	public String clientType = "3";// 客户端类型
	public String osVersion;// 操作系统版本
	public String clientVersion;// 客户端版本
	public String netType;// 网络类型
	public String clientNo;//客户端序列号
	public BaseInfo(){
		sessionId = Shipin7NetSDK.getSessionId();
		clientType = Shipin7NetSDK.getClientType();
		osVersion = Shipin7NetSDK.getOsVersion();
		clientVersion = Shipin7NetSDK.getClientVersion();
		netType = Shipin7NetSDK.getNetType();
		clientNo = Shipin7NetSDK.getClientNo();
	}
	public String getClientNo() {
		return clientNo;
	}
	public String getClientType() {
		return clientType;
	}
	public String getClientVersion() {
		return clientVersion;
	}
	public String getNetType() {
		return netType;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setClientNo(String clientNo) {
		this.clientNo = clientNo;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	public void setNetType(String netType) {
		this.netType = netType;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
}
