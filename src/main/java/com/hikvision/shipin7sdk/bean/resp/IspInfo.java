/*
 * Pairs a numeric operator type code with a public-network IP string, exposed as public fields and
 * bean accessors.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 运营商信息
 *
 */
public class IspInfo {

    /**
     * 运营商类型编号
     */
    public long ispcode;

    /**
     * 公网IP
     */
    public String externalIp;

    public String getExternalIp() {
        return externalIp;
    }

    public long getIspcode() {
        return ispcode;
    }

    public void setExternalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    public void setIspcode(long ispcode) {
        this.ispcode = ispcode;
    }
}
