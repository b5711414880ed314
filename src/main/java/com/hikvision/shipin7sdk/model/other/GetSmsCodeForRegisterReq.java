/*
 * Builds the parameters that request an SMS code for registration. After the public parameters it
 * adds phoneNumber, identyCode and imageCode from a GetSmsRegister, each sent exactly as its
 * getter returns it.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetSmsRegister;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过手机验证码注册获取手机验证码请求
 *
 */
public class GetSmsCodeForRegisterReq extends BaseRequset {

    public static final String URL = "/api/other/smsCode/regist";
    public static final String PHONENUMBER = "phoneNumber";
    public static final String IDENTYCODE = "identyCode";
    public static final String IMAGECODE = "imageCode";

    public GetSmsRegister getSmsRegister;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        getSmsRegister = (GetSmsRegister) baseInfo;

        // The three fields are added in a fixed order after the public ones. No value is checked
        // here, so an empty or null phone number goes into the list as it is.
        nvps.add(new BasicNameValuePair(PHONENUMBER, getSmsRegister
                .getPhoneNumber()));
        nvps.add(new BasicNameValuePair(IDENTYCODE, getSmsRegister
                .getIdentyCode()));
        nvps.add(new BasicNameValuePair(IMAGECODE, getSmsRegister
                .getImageCode()));
        return nvps;
    }

}
