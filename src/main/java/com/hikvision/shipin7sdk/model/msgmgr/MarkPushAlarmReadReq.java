/*
 * Builds the request parameters for marking a pushed alarm as read at URL. The alarm is identified
 * not by an ID but by four values from the passed MarkPushAlarmRead: device serial, channel
 * number, alarm type and alarm start time. They are appended in that order after the base class's
 * public parameters.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.MarkPushAlarmRead;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 手机端推送消息标记已读
 * <p/>
 *
 * API NAME: /api/message/alarm/readPush
 */
public class MarkPushAlarmReadReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/alarm/readPush";

    /**
     * 设备序列号
     */
    public final static String DEVICESERIAL = "deviceSerial";
    /**
     * 通道号
     */
    public final static String CHANNELNO = "channelNo";
    /**
     * 告警类型
     */
    public final static String ALARMTYPE = "alarmType";
    /**
     * 告警发生时间
     */
    public final static String ALARMSTARTTIME = "alarmStartTime";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public MarkPushAlarmRead markPushAlarmRead;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a MarkPushAlarmRead, or this cast throws ClassCastException; channel number
        // and alarm type are stringified with + "", so alarm type 3 is sent as "3".
        markPushAlarmRead = (MarkPushAlarmRead) info;

        // 设备序列号
        nvps.add(new BasicNameValuePair(DEVICESERIAL, markPushAlarmRead.getDeviceSerial()));
        // 通道号
        nvps.add(new BasicNameValuePair(CHANNELNO, markPushAlarmRead.getChannelNo() + ""));
        // 告警类型
        nvps.add(new BasicNameValuePair(ALARMTYPE, markPushAlarmRead.getAlarmType() + ""));
        // 告警发生时间
        nvps.add(new BasicNameValuePair(ALARMSTARTTIME, markPushAlarmRead.getAlarmStartTime()));
        // Returned pairs: public parameters, then deviceSerial, channelNo, alarmType,
        // alarmStartTime.
        return nvps;
    }

}
