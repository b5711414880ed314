/*
 * Describes a single alarm record: ids for the alarm, its device and its channel, several
 * timestamps kept as text, picture and recording locations, and int codes for type, handling
 * state, cloud storage and encryption. Every value is a public field with a getter and setter that
 * pass it through unchanged. Any parsing of the times or the codes therefore happens outside this
 * class.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * Has no constructor logic, so every field starts as null or 0 until it is assigned.
 */
public class AlarmItem {
    /**
     * 报警信息ID
     */
    public String alarmLogId;

    /**
     * 报警发生时间
     */
    public String alarmOccurTime;

    /**
     * 报警图片地址
     */
    public String alarmPicUrl;

    /**
     * 报警录像地址
     */
    public String alarmRecUrl;

    /**
     * 报警开始时间
     */
    public String alarmStartTime;

    /**
     * 告警类型
     */
    public int alarmType;

    /**
     * 通道号
     */
    public String channelNo;

    /**
     * 监控点类型
     */
    public String channelType;

    /**
     * 告警处理结果
     */
    public int checkState;

    /**
     * 设备号
     */
    public String deviceSerial;

    /**
     * 是否云存储
     */
    public int isCloud;

    /**
     * 是否已经加密
     */
    public int isEncrypt;

    /**
     * 报警日志信息
     */
    public String logInfo;

    /**
     * 告警对象名称
     */
    public String objectName;

    public String getAlarmLogId() {
        return alarmLogId;
    }

    public String getAlarmOccurTime() {
        return alarmOccurTime;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    public String getAlarmRecUrl() {
        return alarmRecUrl;
    }

    /**
     * alarmStartTime and alarmOccurTime are separate strings that this class never compares, so
     * nothing here guarantees that one comes before the other.
     */
    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    /**
     * channelNo is a String here, while CameraItem and CloudFile keep their channel numbers as
     * int, so matching an alarm to a camera needs a conversion.
     */
    public String getChannelNo() {
        return channelNo;
    }

    public String getChannelType() {
        return channelType;
    }

    public int getCheckState() {
        return checkState;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getIsCloud() {
        return isCloud;
    }

    /**
     * isEncrypt and isCloud are ints rather than booleans, and their setters store any int they
     * are given.
     */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setAlarmLogId(String alarmLogId) {
        this.alarmLogId = alarmLogId;
    }

    public void setAlarmOccurTime(String alarmOccurTime) {
        this.alarmOccurTime = alarmOccurTime;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }

    public void setAlarmRecUrl(String alarmRecUrl) {
        this.alarmRecUrl = alarmRecUrl;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setIsCloud(int isCloud) {
        this.isCloud = isCloud;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
