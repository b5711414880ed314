/*
 * Holds the editable profile values of one user account in a mutable object: seven string fields
 * and one int field. Each is a public field and also has a getter and setter that read or assign
 * it directly. No setter checks its argument, so null or empty strings are stored as given. Fields
 * never set keep the Java defaults of null for the strings and 0 for category.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/**
 * Inherits from BaseInfo, so an instance carries that base type's state in addition to the profile
 * fields declared here.
 */
public class ModifyUserInfo extends BaseInfo {
    /**
     * 用户类型
     */
    public int category;

    /**
     * 公司地址
     */
    public String companyAddress;

    /**
     * 联系人
     */
    public String contact;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 固定电话
     */
    public String fixedPhone;

    /**
     * 区域ID
     */
    public String location;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 移动电话
     */
    public String phone;

    public int getCategory() {
        return category;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getFixedPhone() {
        return fixedPhone;
    }

    public String getLocation() {
        return location;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Accepts any int; the value is not checked against a set of known user categories before it
     * is stored.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFixedPhone(String fixedPhone) {
        this.fixedPhone = fixedPhone;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
