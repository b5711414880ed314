/*
 * Bundles an account, a new password and an SMS code as three public string fields with plain
 * accessors; nothing is validated or transformed, so the password stays in memory exactly as
 * passed to setNewPassword.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class ResetPwdInfo extends BaseInfo{

    public String account;

    public String newPassword;

    public String smsCode;

    public String getAccount() {
        return account;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
