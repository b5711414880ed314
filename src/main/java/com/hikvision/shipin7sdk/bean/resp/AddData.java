/*
 * Pairs one DeviceItem with its list of CameraItem records; the list reference is stored and
 * returned as is, so edits a caller makes to it show through this object.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class AddData {
    /**
     * 添加的摄像头列表
     */
    public List<CameraItem> cameraItems;

    /**
     * 设备信息
     */
    public DeviceItem deviceItem;

    public List<CameraItem> getCameraItems() {
        return cameraItems;
    }

    public DeviceItem getDeviceItem() {
        return deviceItem;
    }

    public void setCameraItems(List<CameraItem> cameraItems) {
        this.cameraItems = cameraItems;
    }

    public void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }
}
