/*
 * Extends BaseDevInfo with the values for changing a device's encryption setting: an int flag
 * isEncrypt, a password, a validation code and a featurCode string. The setters assign without
 * checks, so isEncrypt may hold any int, not only 0 or 1.
 */
package com.hikvision.shipin7sdk.bean.req;

public class UpdateDevEncrypt extends BaseDevInfo {

    public String featurCode;

    public int isEncrypt;

    public String password;

    public String validateCode;

    public String getFeaturCode() {
        return featurCode;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getPassword() {
        return password;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setFeaturCode(String featurCode) {
        this.featurCode = featurCode;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
