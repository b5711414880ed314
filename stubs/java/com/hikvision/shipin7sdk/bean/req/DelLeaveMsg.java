// Stand-in for a cloud client SDK request bean (not the original library).
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class DelLeaveMsg extends BaseInfo {
	public String messageId;

	public String getMessageId() {
		return messageId;
	}
}
