/*
 * Pairs one Ftpinfo with a list of VersionItem entries; both fields stay null until they are set,
 * so callers must check before iterating versionItems.
 */
package com.hikvision.shipin7sdk.bean.resp;

import java.util.List;

public class UpgradeData {

    public Ftpinfo ftpinfo;

    public List<VersionItem> versionItems;

    public Ftpinfo getFtpinfo() {
        return ftpinfo;
    }

    public List<VersionItem> getVersionItems() {
        return versionItems;
    }

    public void setFtpinfo(Ftpinfo ftpinfo) {
        this.ftpinfo = ftpinfo;
    }

    public void setVersionItems(List<VersionItem> versionItems) {
        this.versionItems = versionItems;
    }
}
