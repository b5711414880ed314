/*
 * Holds extra per-device data: a sub serial and an online schedule. The schedule is a plan number,
 * begin and end times kept as strings, and a week string. It is carried inside DeviceItem's
 * deviceItemExt field.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 设备扩展参数
 *
 */
public class DeviceItemExt {

    public String subSerial;//子序列号
    public int onlinePlan;//上线计划
    public String onlineTimeBegin;//上线开始时间
    public String onlineTimeEnd;//上线结束时间
    public String onlineWeek;//上线时间

    public int getOnlinePlan() {
        return onlinePlan;
    }

    public String getOnlineTimeBegin() {
        return onlineTimeBegin;
    }

    public String getOnlineTimeEnd() {
        return onlineTimeEnd;
    }

    public String getOnlineWeek() {
        return onlineWeek;
    }

    public String getSubSerial() {
        return subSerial;
    }

    public void setOnlinePlan(int onlinePlan) {
        this.onlinePlan = onlinePlan;
    }

    public void setOnlineTimeBegin(String onlineTimeBegin) {
        this.onlineTimeBegin = onlineTimeBegin;
    }

    public void setOnlineTimeEnd(String onlineTimeEnd) {
        this.onlineTimeEnd = onlineTimeEnd;
    }

    public void setOnlineWeek(String onlineWeek) {
        this.onlineWeek = onlineWeek;
    }

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    @Override
    public String toString() {
        // Joins five entries with "\n" and no trailing newline. DeviceItem.toString appends this
        // text after its "deviceItemExt:" label, so there it spans several lines.
        return "subSerial:"+subSerial+"\n"
                +"onlinePlan"+onlinePlan+"\n"
                +"onlineTimeBegin"+onlineTimeBegin+"\n"
                +"onlineTimeEnd"+onlineTimeEnd+"\n"
                +"onlineWeek"+onlineWeek;
    }
}
