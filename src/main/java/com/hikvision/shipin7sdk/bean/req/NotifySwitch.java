/*
 * Carries a serial string plus two int codes, reqType and status, in a mutable BaseInfo subtype
 * whose setters store values unchecked; unset ints stay 0 and an unset serial stays null.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class NotifySwitch extends BaseInfo {

    public int reqType;

    public String serial;

    public int status;

    public int getReqType() {
        return reqType;
    }

    public String getSerial() {
        return serial;
    }

    public int getStatus() {
        return status;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
