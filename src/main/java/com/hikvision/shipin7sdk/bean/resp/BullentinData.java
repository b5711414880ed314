/*
 * Wraps one batch of BullentinItem records with recvCount and totalCount in the same shape as
 * AlarmData; the counts and the list are set independently, so nothing keeps recvCount equal to
 * the list size.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class BullentinData {
    public List<BullentinItem> bullentinItems;

    public int recvCount;

    public int totalCount;

    public List<BullentinItem> getBullentinItems() {
        return bullentinItems;
    }

    public int getRecvCount() {
        return recvCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBullentinItems(List<BullentinItem> bullentinItems) {
        this.bullentinItems = bullentinItems;
    }

    public void setRecvCount(int recvCount) {
        this.recvCount = recvCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
