/*
 * Describes an available app version: download location, size, checksum, change log, version name
 * and an update type.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 版本更新实体
 */
public class RemoteVersion {

    /**
     * apkSize is a long, so sizes above Integer.MAX_VALUE still fit, unlike the int size in
     * VersionItem.
     */
    public long apkSize;

    public String apkUrl;

    public String changLog;

    public String latestVersionName;

    public String md5;

    /**
     * Defaults to -1 rather than 0, so an object whose updateType was never set can be told apart
     * from one set to 0.
     */
    public int updateType = -1;

    public long getApkSize() {
        return apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getChangLog() {
        return changLog;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public String getMd5() {
        return md5;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setChangLog(String changLog) {
        this.changLog = changLog;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
