/*
 * Builds the parameters for fetching an image check code from /checkcodeServlet: the public
 * parameters, then the GetImageCode index code under the key indexcode.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取图片验证码请求
 *
 */
public class GetImageCodeReq extends BaseRequset {

    public static final String URL = "/checkcodeServlet";
    public static final String INDEXCODE = "indexcode";

    public GetImageCode getImageCode;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        // A BaseInfo of any other type throws ClassCastException here, after the public parameters
        // are already in nvps.
        getImageCode = (GetImageCode) baseInfo;

        nvps.add(new BasicNameValuePair(INDEXCODE, getImageCode
                .getIndexCode()));

        return nvps;
    }

}
