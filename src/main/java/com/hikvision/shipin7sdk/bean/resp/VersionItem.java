/*
 * Describes one downloadable version entry for a model: a description, URL, MD5, size and version
 * string, plus a parallel interim URL, MD5 and version, and a version17 value. Fields are public
 * and unchecked; strings start as null and size as 0.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class VersionItem {

    public String desc;

    /**
     * The interim fields mirror url, md5 and version as a separate set, and nothing here links the
     * two sets or checks that both are filled.
     */
    public String interimMd5;

    public String interimUrl;

    public String interimVersion;

    public String md5;

    public String model;

    /**
     * size is an int, so it holds at most Integer.MAX_VALUE, about 2.1 billion, while
     * RemoteVersion uses a long for its size.
     */
    public int size;

    public String url;

    public String version;

    public String version17;

    public String getDesc() {
        return desc;
    }

    public String getInterimMd5() {
        return interimMd5;
    }

    public String getInterimUrl() {
        return interimUrl;
    }

    public String getInterimVersion() {
        return interimVersion;
    }

    public String getMd5() {
        return md5;
    }

    public String getModel() {
        return model;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion17() {
        return version17;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInterimMd5(String interimMd5) {
        this.interimMd5 = interimMd5;
    }

    public void setInterimUrl(String interimUrl) {
        this.interimUrl = interimUrl;
    }

    public void setInterimVersion(String interimVersion) {
        this.interimVersion = interimVersion;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion17(String version17) {
        this.version17 = version17;
    }
}
