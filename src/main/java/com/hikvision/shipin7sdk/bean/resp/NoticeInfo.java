/*
 * Holds a notice as an int type, its text and two links, and can be written with Java
 * serialization.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.io.Serializable;

public class NoticeInfo implements Serializable {

    /**
     * Fixed at 1L; if it changes, Java serialization rejects streams written with the old value.
     */
    public static final long serialVersionUID = 1L;

    /**
     * infoType starts at 0 and the strings start as null, the same values Java would assign
     * without initializers.
     */
    public int infoType = 0;

    public String infoContant = null;

    public String url1 = null;

    public String url2 = null;

    public String getInfoContant() {
        return infoContant;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setInfoContant(String infoContant) {
        this.infoContant = infoContant;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
