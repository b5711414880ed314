/*
 * Holds one batch of alarm records with two counts, recvCount and totalCount. The class does not
 * check that recvCount matches the list size or stays at or below totalCount, and a list that was
 * never set is null.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class AlarmData {
    public List<AlarmItem> alarmItems;

    public int recvCount;

    public int totalCount;

    public List<AlarmItem> getAlarmItems() {
        return alarmItems;
    }

    public int getRecvCount() {
        return recvCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAlarmItems(List<AlarmItem> alarmItems) {
        this.alarmItems = alarmItems;
    }

    public void setRecvCount(int recvCount) {
        this.recvCount = recvCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
