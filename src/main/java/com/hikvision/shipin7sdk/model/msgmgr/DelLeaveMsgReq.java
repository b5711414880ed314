/*
 * Builds the request parameters for deleting one leave message at URL. The base class's public
 * parameters are added first, then the message ID from the passed DelLeaveMsg under "messageId",
 * and the shared nvps list is returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelLeaveMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 删除留言消息
 * <p/>
 *
 * API NAME: /api/message/leave/delete
 */
public class DelLeaveMsgReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/leave/delete";

    /**
     * 留言消息ID
     */
    public final static String MESSAGEID = "messageId";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public DelLeaveMsg delLeaveMsg;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a DelLeaveMsg, or this cast throws ClassCastException before any
        // message-specific pair is added.
        delLeaveMsg = (DelLeaveMsg) info;

        // 留言消息ID
        nvps.add(new BasicNameValuePair(MESSAGEID, delLeaveMsg.getMessageId()));
        return nvps;
    }

}
