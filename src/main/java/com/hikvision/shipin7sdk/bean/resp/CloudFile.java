/*
 * Describes one stored recording file: device serial and channel number, a cloud type code, the
 * file's id, name, type and size, and its creation, start and stop times kept as strings. Every
 * field is public with a pass-through getter and setter, and none of the times is parsed or
 * ordered here.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class CloudFile {
    public int channelNo;

    public int cloudType;

    public String createTime;

    public String fileId;

    public String fileName;

    public int fileSize;

    public int fileType;

    public String serial;

    public String startTime;

    public String stopTime;

    public int getChannelNo() {
        return channelNo;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public String getSerial() {
        return serial;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * fileSize is an int, so it cannot hold values above 2147483647, unlike the long length in
     * UploadFilesToR1; a size computed as a larger long needs a narrowing cast before this call
     * and then loses its high bits.
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
