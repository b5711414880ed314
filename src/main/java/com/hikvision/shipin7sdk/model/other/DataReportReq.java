/*
 * Builds the parameters for a data report: the inherited public parameters first, then infoType
 * turned into text and infoDetail as given, both read from the DataReport passed in.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.DataReport;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 数据信息上报请求
 *
 */
public class DataReportReq extends BaseRequset {

    public static final String URL = "/api/other/data/report";
    public static final String INFOTYPE = "infoType";
    public static final String INFODETAIL = "infoDetail";

    public DataReport dataReport;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        // Passing any BaseInfo other than DataReport fails here with ClassCastException, after the
        // public parameters were already added.
        dataReport = (DataReport) baseInfo;

        nvps.add(new BasicNameValuePair(INFOTYPE, dataReport.getInfoType()
                + ""));

        nvps.add(new BasicNameValuePair(INFODETAIL, dataReport
                .getInfoDetail()));

        return nvps;
    }

}
