/*
 * Carries one message record: sender, device, content type, duration, picture link, direction,
 * status, and creation and update times. Every field is public with plain accessors, so values
 * pass through unchanged and nothing here validates or converts them.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class LeaveItem {

    /**
     * contentType, msgDirection, senderType and status are raw int codes whose meanings are not
     * defined in this class, and an unset one reads as 0.
     */
    public int contentType;

    /**
     * Times are kept as strings exactly as supplied, so callers must parse createTime and
     * updateTime themselves; no parsing or time zone handling happens here.
     */
    public String createTime;

    public String deviceName;

    public String deviceSerial;

    public int duration;

    /**
     * intRev and strRev are stored and returned as given, and nothing in this class reads them.
     */
    public int intRev;

    /**
     * isDeviceDel is an int rather than a boolean, so 0 or any nonzero value is stored and
     * returned as is.
     */
    public int isDeviceDel;

    public String messageId;

    public int msgDirection;
    public String msgPicUrl;

    public String senderName;

    public int senderType;

    public int status;

    public String strRev;

    public String updateTime;

    public int getContentType() {
        return contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getDuration() {
        return duration;
    }

    public int getIntRev() {
        return intRev;
    }

    public int getIsDeviceDel() {
        return isDeviceDel;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMsgDirection() {
        return msgDirection;
    }

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderType() {
        return senderType;
    }

    public int getStatus() {
        return status;
    }

    public String getStrRev() {
        return strRev;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIntRev(int intRev) {
        this.intRev = intRev;
    }

    public void setIsDeviceDel(int isDeviceDel) {
        this.isDeviceDel = isDeviceDel;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrRev(String strRev) {
        this.strRev = strRev;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
