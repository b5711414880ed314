/*
 * Extends BaseCameraInfo with an image payload held as a String, an int upload type and a user id,
 * each set and read unchecked; imageData keeps the same String reference it was given.
 */
package com.hikvision.shipin7sdk.bean.req;

public class SetCamerCover extends BaseCameraInfo {

    public String imageData;

    public int uploadType;

    public String userId;

    public String getImageData() {
        return imageData;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getUserId() {
        return userId;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
