/*
 * Describes one camera channel of a device. It holds the camera's identity (id, name, channel
 * number, device serial, model), three thumbnail locations and defence settings for video and GPS.
 * It also holds a position as latitude, longitude and radius, plus permission, status, capability
 * and video level. The accessors pass values through unchanged, and toString joins every field
 * into a newline-separated label:value listing.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * With no constructor, an instance starts with null strings, 0 ints, 0.0 coordinates and added set
 * to false; a default 0.0 latitude and longitude cannot be told apart here from a real position at
 * that point.
 */
public class CameraItem {
    /**
     * 报警数量
     */
    public int alarmCount;

    /**
     * 大图地址
     */
    public String bigThumbnailUrl;

    /**
     * 监控点ID
     */
    public String cameraID;

    /**
     * 监控点名字
     */
    public String cameraName;

    /**
     * 能力
     */
    public String capability;

    /**
     * 通道号
     */
    public int channelNo;

    /**
     * 视频防区状态
     */
    public int defence;

    /**
     * 视频防区时间段
     */
    public String defencePeriod;

    /**
     * 视频防区时间段使能
     */
    public int defencePlanEnable;

    /**
     * 视频防区开始时间
     */
    public String defenceStartTime;

    /**
     * 视频防区结束时间
     */
    public String defenceStopTime;

    /**
     * 设备序列号
     */
    public String deviceSerialNo;

    /**
     * 设备型号
     */
    public String fullModel;

    /**
     * gps 防区状态
     */
    public int gpsDefence;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 中图地址
     */
    public String midThumbnailUrl;

    /**
     * 权限级别
     */
    public int permission;

    /**
     * 半径
     */
    public int radius;

    /**
     * 小图地址
     */
    public String smallThumbnailUrl;

    /**
     * 摄像头状态
     */
    public int status;

    /**
     * 扩展字段
     */
    public String supportExt;

    /**
     * 类型
     */
    public int type;

    /**
     * 视频清晰度
     */
    public int videoLevel;

    /**
     * 是否已经添加
     */
    public boolean added;

    public int getAlarmCount() {
        return alarmCount;
    }

    public String getBigThumbnailUrl() {
        return bigThumbnailUrl;
    }

    public String getCameraID() {
        return cameraID;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getCapability() {
        return capability;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getDefence() {
        return defence;
    }

    public String getDefencePeriod() {
        return defencePeriod;
    }

    public int getDefencePlanEnable() {
        return defencePlanEnable;
    }

    /**
     * defenceStartTime, defenceStopTime and defencePeriod are independent strings next to the int
     * defencePlanEnable; nothing here checks that the times agree with the period or that the plan
     * flag is set when they are filled.
     */
    public String getDefenceStartTime() {
        return defenceStartTime;
    }

    public String getDefenceStopTime() {
        return defenceStopTime;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getFullModel() {
        return fullModel;
    }

    public int getGpsDefence() {
        return gpsDefence;
    }

    /**
     * Latitude and longitude are doubles and radius is an int; no bounds such as ±90 or ±180 are
     * enforced when these are set.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMidThumbnailUrl() {
        return midThumbnailUrl;
    }

    public int getPermission() {
        return permission;
    }

    public int getRadius() {
        return radius;
    }

    public String getSmallThumbnailUrl() {
        return smallThumbnailUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSupportExt() {
        return supportExt;
    }

    public int getType() {
        return type;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans introspection reports it as a property
     * named added.
     */
    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setBigThumbnailUrl(String bigThumbnailUrl) {
        this.bigThumbnailUrl = bigThumbnailUrl;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setDefencePeriod(String defencePeriod) {
        this.defencePeriod = defencePeriod;
    }

    public void setDefencePlanEnable(int defencePlanEnable) {
        this.defencePlanEnable = defencePlanEnable;
    }

    public void setDefenceStartTime(String defenceStartTime) {
        this.defenceStartTime = defenceStartTime;
    }

    public void setDefenceStopTime(String defenceStopTime) {
        this.defenceStopTime = defenceStopTime;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public void setFullModel(String fullModel) {
        this.fullModel = fullModel;
    }

    public void setGpsDefence(int gpsDefence) {
        this.gpsDefence = gpsDefence;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMidThumbnailUrl(String midThumbnailUrl) {
        this.midThumbnailUrl = midThumbnailUrl;
    }

    /**
     * Stores any int; this class does not interpret permission levels.
     */
    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSmallThumbnailUrl(String smallThumbnailUrl) {
        this.smallThumbnailUrl = smallThumbnailUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportExt(String supportExt) {
        this.supportExt = supportExt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    /**
     * Overrides Object.toString to list every field, one per line, each as a label, a colon and
     * the value. String fields that are null print as the text null.
     */
    @Override
    public String toString() {
        // The output does not follow declaration order: longitude comes before latitude, and
        // cameraID appears under the label id. A new field must be added here by hand or it will
        // be missing from the output. For example, with cameraID "c1", cameraName unset and
        // channelNo 2, the result begins "id:c1\nname:null\nchannelNo:2", and an unset latitude
        // prints as "latitude:0.0".
        return "id:" + cameraID + "\nname:" + cameraName + "\nchannelNo:" + channelNo
                + "\nbigThumbnailUrl:" + bigThumbnailUrl + "\nmidThumbnailUrl:" + midThumbnailUrl
                + "\nsmallThumbnailUrl:" + smallThumbnailUrl + "\ndeviceSerialNo:" + deviceSerialNo
                + "\ntype:" + type + "\nalarmCount:" + alarmCount + "\nvideoLevel:"
                + videoLevel + "\ncapability:" + capability + "\ndefence:" + defence + "\nstatus:"
                + status + "\nsupportExt:" + supportExt + "\nfullModel:" + fullModel
                + "\ndefenceStartTime:" + defenceStartTime + "\ndefenceStopTime:"
                + defenceStopTime + "\ndefencePeriod:" + defencePeriod + "\ndefencePlanEnable:"
                + defencePlanEnable + "\npermission:" + permission + "\nlongitude:" + longitude
                + "\nlatitude:" + latitude + "\nradius:" + radius + "\ngpsDefence:" + gpsDefence
                + "\nadded:" + added;
    }
}
