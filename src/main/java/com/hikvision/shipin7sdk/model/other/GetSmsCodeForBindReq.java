/*
 * Builds the parameters that ask for an SMS code at the bind path: the public parameters, then the
 * account and password from a GetSmsBind, sent as plain form fields.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取绑定设备验证码请求
 *
 */
public class GetSmsCodeForBindReq extends BaseRequset {

    public static final String URL = "/api/other/smsCode/bind";
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";

    public GetSmsBind getSmsBind;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        // The cast fails with ClassCastException for any other BaseInfo. The field keeps the last
        // GetSmsBind used.
        getSmsBind = (GetSmsBind) baseInfo;

        nvps.add(new BasicNameValuePair(ACCOUNT, getSmsBind.getAccount()));
        nvps.add(new BasicNameValuePair(PASSWORD, getSmsBind.getPassword()));
        return nvps;
    }

}
