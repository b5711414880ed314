/*
 * Builds the form parameters for a client-report call. buidParams first adds the inherited public
 * parameters, then casts the given info to ClientReport and appends ten device and client fields
 * under the key names below. URL holds the path the request targets.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.ClientReport;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 客户信息上报请求
 *
 */
public class ClientReportReq extends BaseRequset {

    public static final String URL = "/api/other/data/client/report";
    public static final String DEVICEMODEL = "deviceModel";
    public static final String DEVICEOS = "deviceOS";
    public static final String SCREENRESOLUTION = "screenResolution";
    public static final String ISP = "ISP";
    public static final String NETTYPE = "netType";
    public static final String CLIENTVERSION = "clientVersion";
    public static final String FEATURECODE = "featureCode";
    public static final String ROOTFLAG = "rootFlag";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    /**
     * Holds the last ClientReport passed to buidParams; each call sets it again.
     */
    public ClientReport clientReport;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        // The cast throws ClassCastException if the caller passes any other BaseInfo, and by then
        // the public parameters are already in nvps.
        clientReport = (ClientReport) baseInfo;

        nvps.add(new BasicNameValuePair(DEVICEMODEL, clientReport
                .getDeviceModel()));
        nvps.add(new BasicNameValuePair(DEVICEOS, clientReport.getDeviceOS()));
        nvps.add(new BasicNameValuePair(SCREENRESOLUTION, clientReport
                .getScreenResolution()));
        nvps.add(new BasicNameValuePair(ISP, clientReport.getISP()));
        nvps.add(new BasicNameValuePair(NETTYPE, clientReport.getNetType()));
        nvps.add(new BasicNameValuePair(CLIENTVERSION, clientReport
                .getClientVersion()));
        nvps.add(new BasicNameValuePair(FEATURECODE, clientReport
                .getFeatureCode()));
        // rootFlag, longitude and latitude become text by appending "", so a number goes out in
        // Java's default string form, for example a latitude of 30.5 as "30.5", and a null
        // reference would become the text null.
        nvps.add(new BasicNameValuePair(ROOTFLAG, clientReport.getRootFlag()
                + ""));
        nvps.add(new BasicNameValuePair(LONGITUDE, clientReport.getLongitude()
                + ""));
        nvps.add(new BasicNameValuePair(LATITUDE, clientReport.getLatitude()
                + ""));
        return nvps;
    }

}
