/*
 * Builds the request parameters for one page of the alarm list at URL. After the base class's
 * public parameters, it appends the query type, the last-time marker and the page size from the
 * passed GetAlarmList. The query type and the page size are turned into strings, and the shared
 * nvps list is returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetAlarmList;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 获取告警列表
 * <p/>
 *
 * API NAME: /api/message/alarms/get
 */
public class GetAlarmListReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/alarms/get";

    /**
     * 查询方式
     */
    public final static String QUERYTYPE = "queryType";

    /**
     * 最后一条告警的时间标识
     */
    public final static String LASTTIME = "lastTime";

    /**
     * 分页大小
     */
    public final static String PAGESIZE = "pageSize";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public GetAlarmList getAlarmList;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a GetAlarmList, or this cast throws ClassCastException; lastTime is passed
        // through as given, while queryType and pageSize go through + "", so a page size of 20
        // becomes "20".
        getAlarmList = (GetAlarmList) info;

        // 查询方式
        nvps.add(new BasicNameValuePair(QUERYTYPE, getAlarmList.getQueryType() + ""));
        // 最后一条告警的时间标识
        nvps.add(new BasicNameValuePair(LASTTIME, getAlarmList.getLastTime()));
        // 分页大小
        nvps.add(new BasicNameValuePair(PAGESIZE, getAlarmList.getPageSize() + ""));
        // Returned pairs: public parameters, then queryType, lastTime, pageSize.
        return nvps;
    }

}
