package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSingleMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 获取留言消息详情
 * <p/>
 *
 * API NAME: /api/message/leave/get
 */
public class GetSingleMsgReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/leave/get";

    /**
     * 留言消息ID
     */
    public final static String MESSAGEID = "messageId";

    /**
     * Holds the request bean last passed to buidParams; null until the first call.
     */
    public GetSingleMsg getSingleMsg;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // Throws ClassCastException unless info is a GetSingleMsg; the public parameters come
        // first in nvps.
        getSingleMsg = (GetSingleMsg) info;

        // 留言消息ID
        nvps.add(new BasicNameValuePair(MESSAGEID, getSingleMsg.getMessageId()));
        return nvps;
    }

}
