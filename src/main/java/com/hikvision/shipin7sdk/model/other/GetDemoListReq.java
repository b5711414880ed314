/*
 * Builds the parameters for a paged demo-list query. After the public parameters it adds type,
 * pageStart and pageSize from a GetDemoList, each turned into text.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetDemoList;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取演示视频请求
 *
 */
public class GetDemoListReq extends BaseRequset {
    public static final String URL = "/api/other/demos/get";
    public static final String TYPE = "type";
    public static final String PAGESTART = "pageStart";
    public static final String PAGESIZE = "pageSize";

    public GetDemoList getDemoList;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        getDemoList = (GetDemoList) baseInfo;

        // Appending "" gives the text form of each value, so a pageStart of 0 and a pageSize of 20
        // go out as "0" and "20".
        nvps.add(new BasicNameValuePair(TYPE, getDemoList.getType() + ""));
        nvps.add(new BasicNameValuePair(PAGESTART, getDemoList.getPageStart()
                + ""));
        nvps.add(new BasicNameValuePair(PAGESIZE, getDemoList.getPageSize()
                + ""));

        return nvps;
    }

}
