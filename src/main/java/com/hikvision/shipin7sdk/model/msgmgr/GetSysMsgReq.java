/*
 * Builds the request parameters for one page of system messages at URL. After the base class's
 * public parameters, it appends the last-time marker and the page size from the passed GetSysMsg,
 * then returns the shared nvps list.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSysMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 获取系统消息列表
 * <p/>
 * <p/>
 * API NAME: /api/message/bullentins/get
 */
public class GetSysMsgReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/bullentins/get";

    /**
     * 最后一条消息的时间标识
     */
    public final static String LASTTIME = "lastTime";

    /**
     * 每页条数
     */
    public final static String PAGESIZE = "pageSize";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public GetSysMsg getSysMsg;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a GetSysMsg, or this cast throws ClassCastException; pageSize is
        // stringified with + "", so 10 is sent as "10".
        getSysMsg = (GetSysMsg) info;

        // 最后一条消息的时间标识
        nvps.add(new BasicNameValuePair(LASTTIME, getSysMsg.getLastTime()));
        // 每页条数
        nvps.add(new BasicNameValuePair(PAGESIZE, getSysMsg.getPageSize() + ""));
        // Returned pairs: public parameters, then lastTime, pageSize.
        return nvps;
    }

}
