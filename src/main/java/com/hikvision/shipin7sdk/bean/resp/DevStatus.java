/*
 * Carries a device status snapshot as six int fields with bean accessors. Values are stored
 * exactly as set, with no mapping to named states.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 设备状态
 *
 */
public class DevStatus {

    public int defence;//布撤防状态
    /**
     * An int here, whereas DeviceItem keeps its diskStatus as a String. Copying between the two
     * needs a conversion.
     */
    public int diskStatus;//硬盘状态
    public int onlineStatus;//在线状态
    public int privateStatus;//私有协议状态
    /**
     * No bound is enforced, so any int is stored unchanged. upgradeStatus is kept separately and
     * is not derived from this value.
     */
    public int upgradeProgress;//升级进度
    public int upgradeStatus;//升级状态

    public int getDefence() {
        return defence;
    }

    public int getDiskStatus() {
        return diskStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setDiskStatus(int diskStatus) {
        this.diskStatus = diskStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public void setUpgradeProgress(int upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
