/*
 * Parses the unread-message count reply into a MsgCount. The constructor sets the statistics key.
 * paser first lets the base class check the reply code, and only on success reads four counts from
 * the top-level JSON object.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.resp.MsgCount;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取未读消息数量
 */
public class GetMsgUnreadResp extends BaseResponse {

    /**
     * 总消息数
     */
    public static final String TOTALCOUNT = "totalCount";

    /**
     * 系统消息数
     */
    public static final String BULLENTINCOUNT = "bullentinCount";

    /**
     * 告警消息数
     */
    public static final String ALARMCOUNT = "alarmCount";

    /**
     * 留言消息数
     */
    public static final String LEAVECOUNT = "leaveCount";

    /**
     * 构造函数
     */
    public GetMsgUnreadResp() {
        // Statistics key passed to the inherited mobileStatKey field for this response type.
        mobileStatKey = 4400;
    }

    @Override
    public Object paser(String respStr) throws VideoGoNetSDKException, JSONException {
        // 解析HTTP返回数据,并返回解析后的对象
        if (paserCode(respStr)) {
            // The counts are read from the top level of the reply, not from a nested object.
            JSONObject data = new JSONObject(respStr);
            MsgCount msgCount = new MsgCount();
            // optInt yields 0 when a key is absent or not numeric, so a missing count shows as
            // zero rather than failing the parse.
            msgCount.setAlarmCount(data.optInt(ALARMCOUNT));
            msgCount.setBullentinCount(data.optInt(BULLENTINCOUNT));
            msgCount.setLeaveCount(data.optInt(LEAVECOUNT));
            msgCount.setTotalCount(data.optInt(TOTALCOUNT));
            return msgCount;
        }
        // A reply whose code check fails yields null, so callers must handle a null result.
        return null;
    }
}
