/*
 * Builds the request parameters for the batch alarm-delete call at URL. The base class's public
 * parameters are added first. Then the passed DelAlarms object supplies the alarm ID list, which
 * is appended under "alarmIds", and the shared nvps list is returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelAlarms;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 批量删除告警消息
 * <p/>
 * API NAME: /api/message/alarms/delete
 */
public class DelAlarmReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/alarms/delete";

    /**
     * 告警ID列表
     */
    public final static String ALARMIDS = "alarmIds";
    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public DelAlarms delAlarms;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a DelAlarms, or this cast throws ClassCastException; the whole ID list goes
        // out as one string value under one key.
        delAlarms = (DelAlarms) info;

        // 告警ID列表
        nvps.add(new BasicNameValuePair(ALARMIDS, delAlarms.getAlarmIds()));
        return nvps;
    }

}
