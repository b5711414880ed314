/*
 * Builds the request parameters for marking one leave message as read at URL. The base class's
 * public parameters come first, then the message ID from the passed MarkLeaveReadMsg.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkLeaveReadMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 留言消息标记已读
 * <p/>
 *
 * API NAME: /api/message/leave/read
 */
public class MarkLeaveReadReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/leave/read";

    /**
     * Key under which the leave message ID is sent.
     */
    public final static String MESSAGEID = "messageId";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public MarkLeaveReadMsg markLeaveReadMsg;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a MarkLeaveReadMsg, or this cast throws ClassCastException.
        markLeaveReadMsg = (MarkLeaveReadMsg) info;

        // 留言消息ID
        nvps.add(new BasicNameValuePair(MESSAGEID, markLeaveReadMsg.getMessageId()));
        return nvps;
    }

}
