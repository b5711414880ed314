/*
 * Holds a user's profile: identifiers, contact details, addresses, login and registration times,
 * avatar path, a score and two int codes. Every String field starts as an empty string, so the
 * getters on a fresh instance return an empty string rather than null. toString lists all fifteen
 * fields on one bracketed line.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class UserDto {

    /**
     * The empty-string defaults hold only until a setter or a direct write stores null; no setter
     * here turns null back into an empty string.
     */
    public String indexCode = "";

    public String location = "";

    /**
     * category has no initializer, so it starts at 0, the same as score and userType_microportal,
     * which are set to 0 explicitly.
     */
    public int category;

    public String phone = "";

    public String email = "";

    public String contact = "";

    public String companyAddress = "";

    public String fixedPhone = "";

    /**
     * registerTime and lastLoginTime are kept as strings, and no date parsing or format check
     * happens here.
     */
    public String registerTime = "";

    public String lastLoginTime = "";

    public String lastLoginDevice = "";

    public String homeTitle = "";

    public String avatarPath = "";

    public int score = 0;

    public int userType_microportal = 0;

    public String getAvatarPath() {
        return avatarPath;
    }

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

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public String getLastLoginDevice() {
        return lastLoginDevice;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public int getScore() {
        return score;
    }

    /**
     * getUserType and setUserType read and write the field userType_microportal, so the bean
     * property is named userType while the field keeps the longer name. Code that works from
     * fields and code that works from accessors therefore see different names.
     */
    public int getUserType() {
        return userType_microportal;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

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

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public void setLastLoginDevice(String lastLoginDevice) {
        this.lastLoginDevice = lastLoginDevice;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserType(int userType_microportal) {
        this.userType_microportal = userType_microportal;
    }

    /**
     * Builds one line in field declaration order, starting with UserDto [ and ending with ]. For a
     * fresh instance it reads UserDto [indexCode=, location=, category=0, and so on through
     * score=0, userType_microportal=0]. This is also the text LoginRespData.toString inserts after
     * userInfo:.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserDto [indexCode=");
        builder.append(indexCode);
        builder.append(", location=");
        builder.append(location);
        builder.append(", category=");
        builder.append(category);
        builder.append(", phone=");
        builder.append(phone);
        builder.append(", email=");
        builder.append(email);
        builder.append(", contact=");
        builder.append(contact);
        builder.append(", companyAddress=");
        builder.append(companyAddress);
        builder.append(", fixedPhone=");
        builder.append(fixedPhone);
        builder.append(", registerTime=");
        builder.append(registerTime);
        builder.append(", lastLoginTime=");
        builder.append(lastLoginTime);
        builder.append(", lastLoginDevice=");
        builder.append(lastLoginDevice);
        builder.append(", homeTitle=");
        builder.append(homeTitle);
        builder.append(", avatarPath=");
        builder.append(avatarPath);
        builder.append(", score=");
        builder.append(score);
        builder.append(", userType_microportal=");
        builder.append(userType_microportal);
        builder.append("]");
        return builder.toString();
    }
}
