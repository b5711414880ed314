/*
 * Holds one user's storage service record with bean accessors and a line-per-field toString. It
 * covers identity, used and total capacity, service days, coverType, enable state, and three
 * timestamps kept as strings.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 用户私有云服务信息
 *
 */
public class HikCloudUser {
    public String userId; //用户id
    public String userName; //用户名
    /**
     * The sizes and totalDays are longs, so large capacities do not overflow an int. No unit is
     * fixed in this class, and usedSize is never checked against totalSize.
     */
    public long totalSize; //总存储容量
    public long usedSize;  //已用存储容量
    public long totalDays; //总服务天数
    /**
     * coverType and userEnable are raw ints, with no named states defined here.
     */
    public int coverType; //覆盖存储
    public int userEnable; //状态
    /**
     * The three times stay strings, so no parsing or expiry check happens in this class.
     */
    public String createTime; //创建时间
    public String updateTime; //更新时间
    public String expireTime; //到期时间

    public int getCoverType() {
        return coverType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public long getTotalDays() {
        return totalDays;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public int getUserEnable() {
        return userEnable;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setTotalDays(long totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }

    public void setUserEnable(int userEnable) {
        this.userEnable = userEnable;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints each of the ten fields as "name:value", joined by "\n" with no trailing newline.
        // For example, totalSize 1024 prints "totalSize:1024".
        return "userId:" + userId + "\n" +
                "userName:" + userName + "\n" +
                "totalSize:" + totalSize + "\n" +
                "usedSize:" + usedSize + "\n" +
                "totalDays:" + totalDays + "\n" +
                "coverType:" + coverType + "\n" +
                "userEnable:" + userEnable + "\n" +
                "createTime:" + createTime + "\n" +
                "updateTime:" + updateTime + "\n" +
                "expireTime:" + expireTime;
    }
}
