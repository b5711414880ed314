/*
 * Holds one notice record: id, title, content, operator id, an int type, two int flags isCheck and
 * isValid, and creation, update and validity-window times, all kept as strings. The accessors pass
 * values through unchanged.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class BullentinItem {

    public String beginValidTime;

    public String content;

    public String createTime;

    public String endValidTime;

    public String id;

    public int isCheck;

    public int isValid;

    public String operatorId;

    public String title;

    public int type;

    public String updateTime;

    /**
     * beginValidTime and endValidTime mark the validity window only as text; this class neither
     * parses them nor relates them to isValid, which is set separately.
     */
    public String getBeginValidTime() {
        return beginValidTime;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndValidTime() {
        return endValidTime;
    }

    public String getId() {
        return id;
    }

    /**
     * isCheck and isValid are plain ints set independently of the time fields, and their setters
     * accept any value, not only 0 or 1.
     */
    public int getIsCheck() {
        return isCheck;
    }

    public int getIsValid() {
        return isValid;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBeginValidTime(String beginValidTime) {
        this.beginValidTime = beginValidTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndValidTime(String endValidTime) {
        this.endValidTime = endValidTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
