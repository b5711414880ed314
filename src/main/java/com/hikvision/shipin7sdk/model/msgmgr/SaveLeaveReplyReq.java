/*
 * Builds the request parameters for saving a reply to a leave message at URL. After the base
 * class's public parameters, six values from the passed SaveLeaveReply are appended in a fixed
 * order. String fields are passed through, and numeric ones are stringified with + "". The shared
 * nvps list is then returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.SaveLeaveReply;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 保存留言回复
 * <p/>
 *
 * API NAME: /api/message/leave/save
 */
public class SaveLeaveReplyReq extends BaseRequset
{

    //接口类型
    public final static String URL = "/api/message/leave/save";

    /**
     * 留言消息ID
     */
    public final static String MESSAGEID = "messageId";
    /**
     * 设备序列号
     */
    public final static String DEVICESERIAL = "deviceSerial";
    /**
     * 录音时长
     */
    public final static String DURATION = "duration";
    /**
     * 留言的类型
     */
    public final static String CONTENTTYPE = "contentType";
    /**
     * 发送人类型
     */
    public final static String SENDERTYPE = "senderType";
    /**
     * 发送人名称
     */
    public final static String SENDERNAME = "senderName";

    /**
     * Keeps the request object from the latest buidParams call; each call overwrites it.
     */
    public SaveLeaveReply saveLeaveReply;

    @Override public List<NameValuePair> buidParams(BaseInfo info)
    {
        // 添加公共参数

        addPublicParams(info);

        // info must be a SaveLeaveReply, or this cast throws ClassCastException before any reply
        // field is added.
        saveLeaveReply = (SaveLeaveReply) info;

        // 留言消息ID
        nvps.add(new BasicNameValuePair(MESSAGEID, saveLeaveReply.getMessageId()));

        // Device serial is sent as returned by the getter, without conversion.
        nvps.add(new BasicNameValuePair(DEVICESERIAL, saveLeaveReply.getDeviceSerial()));

        // Duration is stringified with + "", so a 15 becomes "15".
        nvps.add(new BasicNameValuePair(DURATION, saveLeaveReply.getDuration() + ""));

        // Content type and sender type below are stringified the same way.
        nvps.add(new BasicNameValuePair(CONTENTTYPE, saveLeaveReply.getContentType() + ""));

        nvps.add(new BasicNameValuePair(SENDERTYPE, saveLeaveReply.getSenderType() + ""));

        // Sender name is sent as returned by the getter.
        nvps.add(new BasicNameValuePair(SENDERNAME, saveLeaveReply.getSenderName()));

        // Returned pairs: public parameters, then messageId, deviceSerial, duration, contentType,
        // senderType, senderName.
        return nvps;
    }

}
