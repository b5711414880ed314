/*
 * Camera cover request holding a channel, a data string, puid, upload type and user id alongside
 * the BaseInfo context. Each field is set individually, so unset ints read 0 and unset strings
 * read null.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class CameraCover extends BaseInfo {
	public int chan;
	public String data;
	public String puid;
	public int uploadType;
	public String userid;

	public int getChan() {
		return chan;
	}

	public String getData() {
		return data;
	}

	public String getPuid() {
		return puid;
	}

	public int getUploadType() {
		return uploadType;
	}

	public String getUserid() {
		return userid;
	}

	public void setChan(int chan) {
		this.chan = chan;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
