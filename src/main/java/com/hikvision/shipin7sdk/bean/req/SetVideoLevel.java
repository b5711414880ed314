/*
 * Adds a single int video level to BaseCameraInfo; the setter stores any int without a range
 * check.
 */
package com.hikvision.shipin7sdk.bean.req;

public class SetVideoLevel extends BaseCameraInfo {

    public int videoLevel;

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }
}
