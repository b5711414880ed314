/*
 * Parses the notify reply without JSON or paserCode: exactly "1" gives Boolean true, and anything
 * else, including null, gives null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 上传文件到R1请求返回
 * 
 */
public class UploadFilesToR1Resp extends BaseResponse {

	public UploadFilesToR1Resp() {
	}

	@Override
	public Object paser(String content) {

		if (content != null && content.equals("1")) {
			return true;
		}
		return null;
	}
}
