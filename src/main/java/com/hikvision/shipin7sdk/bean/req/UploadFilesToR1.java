/*
 * Describes one file to register for a device: its id, an int type, a long length, and the
 * creation time and sender type as text. All six fields are plain public values with direct
 * accessors. Nothing checks that length is positive or that createTime follows any format.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class UploadFilesToR1 extends BaseInfo {

    public String createTime;

    public String deviceSerial;

    public String fileId;

    public int fileType;

    public long length;

    public String senderType;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getFileId() {
        return fileId;
    }

    public int getFileType() {
        return fileType;
    }

    public long getLength() {
        return length;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Kept as a long, so lengths beyond the int range (above 2147483647) fit without overflow.
     */
    public void setLength(long length) {
        this.length = length;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }
}
