/*
 * Plain data holder for one detector channel of a device. Every field is public and also has a
 * matching getter and setter. There is no conversion or validation, and no defaults beyond Java's
 * zero and null.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * detector
 *
 */
public class DetectorItem {

    /**
     * An int key, so it reads as 0 until it is set.
     */
    public int id;                //ID
    public String deviceSerial;   //设备序列号
    public int channelNo;         //通道号
    public String channelSerial;  //通道序列号
    /**
     * Stored apart from channelTypeStr. Nothing here derives one from the other, so both must be
     * set on their own.
     */
    public String channelType;    //通道类型
    public String channelTypeStr;
    /**
     * The four sensor status fields and channelState are raw ints. The class gives their values no
     * meaning and checks no range.
     */
    public int iwcStatus;         //红外
    public int olStatus;         //开门
    public int zfStatus;         //气感
    public int uvStatus;         //火感
    public int channelState;       //在线状态
    /**
     * The times stay strings, so no parsing, time zone handling or ordering happens here.
     * Comparing them is up to the caller.
     */
    public String createTime;     //记录产生时间
    public String updateTime;     //最近更新时间
    /**
     * extStr and extInt are independent, and setting one leaves the other untouched.
     */
    public String extStr;         //扩展信息字段
    public int extInt;            //扩展信息字段
    public String location;       //地点
    /**
     * Stored exactly as given. Whether it is a local path or a URL is not decided in this class.
     */
    public String picPath;        //图片

    public int getChannelNo() {
        return channelNo;
    }

    public String getChannelSerial() {
        return channelSerial;
    }

    public int getChannelState() {
        return channelState;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChannelTypeStr() {
        return channelTypeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getExtInt() {
        return extInt;
    }

    public String getExtStr() {
        return extStr;
    }

    public int getId() {
        return id;
    }

    public int getIwcStatus() {
        return iwcStatus;
    }

    public String getLocation() {
        return location;
    }

    public int getOlStatus() {
        return olStatus;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUvStatus() {
        return uvStatus;
    }

    public int getZfStatus() {
        return zfStatus;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setChannelSerial(String channelSerial) {
        this.channelSerial = channelSerial;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setChannelTypeStr(String channelTypeStr) {
        this.channelTypeStr = channelTypeStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setExtInt(int extInt) {
        this.extInt = extInt;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIwcStatus(int iwcStatus) {
        this.iwcStatus = iwcStatus;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOlStatus(int olStatus) {
        this.olStatus = olStatus;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUvStatus(int uvStatus) {
        this.uvStatus = uvStatus;
    }

    public void setZfStatus(int zfStatus) {
        this.zfStatus = zfStatus;
    }
}
