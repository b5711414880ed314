/*
 * Holds alarmCount, bullentinCount and leaveCount plus a separate totalCount, all 0 until they are
 * set.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class MsgCount {

    public int alarmCount;

    public int bullentinCount;

    public int leaveCount;

    /**
     * totalCount is stored, not computed, and the other setters leave it alone, so alarm 2,
     * bullentin 1 and leave 3 still give a totalCount of 0 unless it is set to 6.
     */
    public int totalCount;

    public int getAlarmCount() {
        return alarmCount;
    }

    public int getBullentinCount() {
        return bullentinCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setBullentinCount(int bullentinCount) {
        this.bullentinCount = bullentinCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
