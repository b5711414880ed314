/*
 * Builds the request parameters for marking one alarm message as read at URL. The base class's
 * public parameters come first, then the alarm ID from the passed MarkAlarmRead under "alarmId".
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkAlarmRead;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 告警消息标记已读
 * <p/>
 *
 * API NAME: /api/message/alarm/read
 */
public class MarkAlarmReadReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/alarm/read";

    /**
     * 告警消息ID
     */
    public final static String ALARMID = "alarmId";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public MarkAlarmRead markAlarmRead;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a MarkAlarmRead, or this cast throws ClassCastException before the alarm ID
        // is added.
        markAlarmRead = (MarkAlarmRead) info;

        // 告警消息ID
        nvps.add(new BasicNameValuePair(ALARMID, markAlarmRead.getAlarmId()));
        return nvps;
    }

}
