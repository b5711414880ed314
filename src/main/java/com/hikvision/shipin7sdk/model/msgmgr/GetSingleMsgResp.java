/*
 * Parses the single leave-message detail reply into a LeaveItem. The constructor sets the
 * statistics key. paser lets the base class check the reply code, then reads the nested "leave"
 * object and copies its fields onto a new LeaveItem using the key constants declared here.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.resp.LeaveItem;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取留言消息详情
 */
public class GetSingleMsgResp extends BaseResponse {

    /**
     * 单个留言消息
     */
    public final static String LEAVE = "leave";

    /**
     * Key names for fields inside the nested "leave" object.
     */
    public static final String CONTENTTYPE = "contentType";//留言的类型

    public static final String CREATETIME = "createTime";//创建时间

    public static final String DEVICENAME = "deviceName";//设备名称

    public static final String DEVICESERIAL = "deviceSerial";//设备序列号

    public static final String DURATION = "duration";//留言时长

    public static final String INTREV = "intRev";//保留值

    public static final String ISDEVICEDEL = "isDeviceDel";// 是否删除设备

    public static final String MESSAGEID = "messageId";//留言消息ID

    public static final String MSGDIRECTION = "msgDirection";//留言消息方向

    public static final String MSGPICURL = "msgPicUrl";//图片或者录音地址

    public static final String RECVCOUNT = "recvCount";//设备收件数量

    public static final String SENDERNAME = "senderName";//发送人名称

    public static final String SENDERTYPE = "senderType";//发送人类型

    public static final String STATUS = "status";//留言发送状态

    public static final String STRREV = "strRev";//保留值

    public static final String TOTALCOUNT = "totalCount";

    public static final String UPDATETIME = "updateTime";//留言消息更新时间


    /**
     * 构造函数
     */
    public GetSingleMsgResp() {
        // Statistics key passed to the inherited mobileStatKey field for this response type.
        mobileStatKey = 4409;
    }

    @Override
    public Object paser(String respStr) throws VideoGoNetSDKException, JSONException {
        // 解析HTTP返回数据,并返回解析后的对象
        if (paserCode(respStr)) {
            // respStr is parsed a second time here after paserCode has examined it.
            JSONObject obj = new JSONObject(respStr);
            // getJSONObject throws JSONException when "leave" is missing or is not an object,
            // unlike the opt calls below, which never throw.
            JSONObject data = obj.getJSONObject(LEAVE);
            // Built fresh for each parse, so nothing carries over between replies.
            LeaveItem leaveItem = new LeaveItem();

            // Integer fields use optInt, which falls back to 0 for an absent or non-numeric key.
            leaveItem.setContentType(data.optInt(CONTENTTYPE));
            // String fields use optString, which falls back to its default when the key is absent.
            leaveItem.setCreateTime(data.optString(CREATETIME));

            leaveItem.setDeviceName(data.optString(DEVICENAME));
            leaveItem.setDeviceSerial(data.optString(DEVICESERIAL));

            leaveItem.setDuration(data.optInt(DURATION));
            leaveItem.setIntRev(data.optInt(INTREV));

            // The device-deleted flag is read as an int, not a boolean.
            leaveItem.setIsDeviceDel(data.optInt(ISDEVICEDEL));
            leaveItem.setMessageId(data.optString(MESSAGEID));

            leaveItem.setMsgDirection(data.optInt(MSGDIRECTION));
            leaveItem.setMsgPicUrl(data.optString(MSGPICURL));

            leaveItem.setSenderName(data.optString(SENDERNAME));
            leaveItem.setSenderType(data.optInt(SENDERTYPE));

            leaveItem.setStatus(data.optInt(STATUS));
            leaveItem.setStrRev(data.optString(STRREV));
            leaveItem.setUpdateTime(data.optString(UPDATETIME));

            // Only fields with a setter call above reach the returned item.
            return leaveItem;
        }
        // A reply whose code check fails yields null.
        return null;

    }
}
