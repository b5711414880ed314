/*
 * Builds the request parameters for the mobile push-message delete call at URL. After the base
 * class's public parameters, four pairs taken from the passed DelPushMsg are appended in a fixed
 * order: serial, channelNo, alarmType, startTime. The shared nvps list is then returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DelPushMsg;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 手机端推送删除消息
 * <p/>
 *
 * API NAME: /api/message/alarm/delete
 */
public class DelPushMsgReq extends BaseRequset {

    //接口类型
    public final static String URL = "/api/message/alarm/delete";

    /**
     * 设备序列号
     */
    public final static String SERIAL = "serial";
    /**
     * 通道号
     */
    public final static String CHANNELNO = "channelNo";
    /**
     * 告警类型
     */
    public final static String ALARMTYPE = "alarmType";
    /**
     * 告警开始时间
     */
    public final static String STARTTIME = "startTime";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public DelPushMsg delPushMsg;

    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        // 添加公共参数

        addPublicParams(info);

        // info must be a DelPushMsg, or this cast throws ClassCastException; channel number and
        // alarm type are turned into strings by concatenating with "", so a channel number 1 is
        // sent as "1".
        delPushMsg = (DelPushMsg) info;

        // 设备序列号
        nvps.add(new BasicNameValuePair(SERIAL, delPushMsg.getSerial()));
        // 通道号
        nvps.add(new BasicNameValuePair(CHANNELNO, delPushMsg.getChannelNo() + ""));
        // 告警类型
        nvps.add(new BasicNameValuePair(ALARMTYPE, delPushMsg.getAlarmType() + ""));
        // 告警开始时间
        nvps.add(new BasicNameValuePair(STARTTIME, delPushMsg.getStartTime()));
        // The list holds the public parameters followed by the four push-message pairs in the
        // order they were added.
        return nvps;
    }

}
