/*
 * Builds the request parameters for one page of the leave-message list at URL. After the base
 * class's public parameters, it appends the query type, the last-time marker and the page size
 * from the passed GetLeaveList, in that order. The shared nvps list is then returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetLeaveList;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 获取留言列表
 * <p/>
 *
 * API NAME: /api/message/leaves/get
 */
public class GetLeaveMsgListReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/leaves/get";

    /**
     * 查询方式
     */
    public final static String QUERYTYPE = "queryType";
    /**
     * 最后一条消息的时间标识
     */
    public final static String LASTTIME = "lastTime";
    /**
     * 分页大小
     */
    public final static String PAGESIZE = "pageSize";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public GetLeaveList getLeaveList;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a GetLeaveList, or this cast throws ClassCastException; queryType and
        // pageSize are stringified with + "", so a query type of 0 is sent as "0".
        getLeaveList = (GetLeaveList) info;

        // 查询方式
        nvps.add(new BasicNameValuePair(QUERYTYPE, getLeaveList.getQueryType() + ""));
        // 最后一条消息的时间标识
        nvps.add(new BasicNameValuePair(LASTTIME, getLeaveList.getLastTime()));
        // 分页大小
        nvps.add(new BasicNameValuePair(PAGESIZE, getLeaveList.getPageSize() + ""));
        // Returned pairs: public parameters, then queryType, lastTime, pageSize.
        return nvps;
    }

}
