/*
 * Holds a list of LeaveItem records together with two counts; leaveItems stays null and both
 * counts stay 0 until they are set.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class LeaveData {

    public List<LeaveItem> leaveItems;

    /**
     * recvCount is stored apart from totalCount and from the list size, and nothing here keeps the
     * three consistent.
     */
    public int recvCount;
    /**
     * 留言总数
     */
    public int totalCount;

    public List<LeaveItem> getLeaveItems() {
        return leaveItems;
    }

    public int getRecvCount() {
        return recvCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setLeaveItems(List<LeaveItem> leaveItems) {
        this.leaveItems = leaveItems;
    }

    public void setRecvCount(int recvCount) {
        this.recvCount = recvCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
