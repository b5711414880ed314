/*
 * Holds the data returned for a device lookup: display name, default picture path, channel and
 * related-device counts, release version, full and sub serial, Wi-Fi support and an error code.
 * Fields are public and unvalidated; strings start as null and numbers as 0.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class SearchDevice {

    public int availableChannelCount;

    public String defaultPicPath;

    public String displayName;

    /**
     * errorCode is kept as a String, so compare it with equals rather than ==, and allow for null
     * when it was never set.
     */
    public String errorCode;

    /**
     * fullSerial and subSerial are separate fields, and nothing here derives one from the other.
     */
    public String fullSerial;

    public int relatedDeviceCount;

    public String releaseVersion;

    public String subSerial;

    /**
     * supportWifi is an int flag rather than a boolean, and an unset value reads as 0, the same as
     * an explicit 0.
     */
    public int supportWifi;

    public int getAvailableChannelCount() {
        return availableChannelCount;
    }

    public String getDefaultPicPath() {
        return defaultPicPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getFullSerial() {
        return fullSerial;
    }

    public int getRelatedDeviceCount() {
        return relatedDeviceCount;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public String getSubSerial() {
        return subSerial;
    }

    public int getSupportWifi() {
        return supportWifi;
    }

    public void setAvailableChannelCount(int availableChannelCount) {
        this.availableChannelCount = availableChannelCount;
    }

    public void setDefaultPicPath(String defaultPicPath) {
        this.defaultPicPath = defaultPicPath;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFullSerial(String fullSerial) {
        this.fullSerial = fullSerial;
    }

    public void setRelatedDeviceCount(int relatedDeviceCount) {
        this.relatedDeviceCount = relatedDeviceCount;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    public void setSupportWifi(int supportWifi) {
        this.supportWifi = supportWifi;
    }
}
