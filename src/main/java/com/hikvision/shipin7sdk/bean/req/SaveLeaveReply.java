/*
 * Describes one reply message tied to a device serial: its content type, duration, the messageId
 * of an uploaded file, and the sender's name and type. The values sit in public fields with
 * pass-through accessors. Nothing here links messageId to an actual upload or checks that duration
 * is non-negative, so callers must supply consistent values.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class SaveLeaveReply extends BaseInfo {

    /**
     * 内容类型
     */
    public int contentType;

    /**
     * 设备序列号
     */
    public String deviceSerial;

    /**
     * 时长
     */
    public int duration;

    /**
     * 上传文件的messageId
     */
    public String messageId;

    /**
     * 发送人姓名
     */
    public String senderName;

    /**
     * 发送人用户类型
     */
    public int senderType;

    public int getContentType() {
        return contentType;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getDuration() {
        return duration;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * Stores the value as given, including zero or negative numbers; this class does not fix the
     * unit.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }
}
