/*
 * Collects the values for registering a new account: credentials, contact and location text, an
 * SMS code and feature-code settings, all as public fields with plain getters and setters. Unlike
 * the other request types here, every string field starts as "" and both ints start at 0. A
 * freshly built instance therefore returns no null from a getter unless null is later assigned,
 * either through a setter or through the public field.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class RestRegistInfo extends BaseInfo{
    /**
     * Set to "" at construction rather than left null, as is every String field in this class, so
     * code that reads an unset field gets an empty string.
     */
    public String userName = "";

    public String password = "";

    public int userType = 0;

    public String email = "";

    public String contact = "";

    public String domicile = "";

    public String phoneNumber = "";

    public String smsCode = "";

    public String companyAddress = "";

    public String fixedPhone = "";

    /**
     * Starts at 0 while featureCode starts as ""; the class does not tie the two together, so
     * setting one never changes the other.
     */
    public int enableFeatureCode = 0;

    public String featureCode = "";

    public String cuName = "";

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getContact() {
        return contact;
    }

    public String getCuName() {
        return cuName;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getEmail() {
        return email;
    }

    public int getEnableFeatureCode() {
        return enableFeatureCode;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCuName(String cuName) {
        this.cuName = cuName;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnableFeatureCode(int enableFeatureCode) {
        this.enableFeatureCode = enableFeatureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
