/*
 * Builds the parameters that request an SMS code for a password reset: the public parameters, then
 * account, identyCode and imageCode from a GetSmsResetPwd.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsResetPwd;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过手机号重置验证码获取手机验证码请求
 *
 */
public class GetSmsCodeForResetPwdReq extends BaseRequset {

    public static final String URL = "/api/other/smsCode/reset";
    public static final String ACCOUNT = "account";
    public static final String IDENTYCODE = "identyCode";
    public static final String IMAGECODE = "imageCode";

    public GetSmsResetPwd getSmsRestPwd;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        // The cast stores the input in getSmsRestPwd and throws ClassCastException for any other
        // BaseInfo, after the public parameters were already added.
        getSmsRestPwd = (GetSmsResetPwd) baseInfo;

        // Unlike the register request, the first field sent is the account, not a phone number.
        nvps.add(new BasicNameValuePair(ACCOUNT, getSmsRestPwd.getAccount()));
        nvps.add(new BasicNameValuePair(IDENTYCODE, getSmsRestPwd
                .getIdentyCode()));
        nvps.add(new BasicNameValuePair(IMAGECODE, getSmsRestPwd
                .getImageCode()));

        return nvps;
    }

}
