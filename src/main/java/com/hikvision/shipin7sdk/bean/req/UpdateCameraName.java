/*
 * Adds a camera id and a new name to BaseDevInfo; both strings are stored exactly as given, and
 * null or empty values are accepted.
 */
package com.hikvision.shipin7sdk.bean.req;

public class UpdateCameraName extends BaseDevInfo {
    public String cameraId;

    public String name;

    public String getCameraId() {
        return cameraId;
    }

    public String getName() {
        return name;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
