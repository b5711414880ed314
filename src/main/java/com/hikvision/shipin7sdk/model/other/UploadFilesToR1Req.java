/*
 * Builds the parameters for the sharedFile notify call. After the public parameters it adds device
 * serial, file id, file type, creation time, length and sender type from an UploadFilesToR1. Only
 * fileType and length become text by appending "", so the other getters must already return
 * strings.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.UploadFilesToR1;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传文件到R1请求
 *
 */
public class UploadFilesToR1Req extends BaseRequset {

    public static final String URL = "/api/message/sharedFile/notify";
    public static final String DEVICESERIAL = "deviceSerial";
    public static final String FILEID = "fileId";
    public static final String FILETYPE = "fileType";
    public static final String CREATETIME = "createTime";
    public static final String LENGTH = "length";
    public static final String SENDERTYPE = "senderType";

    public UploadFilesToR1 uploadFilesToR1;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        // Any BaseInfo other than UploadFilesToR1 throws ClassCastException here, with the public
        // parameters already in nvps.
        uploadFilesToR1 = (UploadFilesToR1) baseInfo;

        nvps.add(new BasicNameValuePair(DEVICESERIAL, uploadFilesToR1
                .getDeviceSerial()));
        nvps.add(new BasicNameValuePair(FILEID, uploadFilesToR1
                .getFileId()));
        nvps.add(new BasicNameValuePair(FILETYPE, uploadFilesToR1
                .getFileType() + ""));
        // createTime is sent exactly as the getter returns it, with no formatting here.
        nvps.add(new BasicNameValuePair(CREATETIME, uploadFilesToR1
                .getCreateTime()));
        nvps.add(new BasicNameValuePair(LENGTH, uploadFilesToR1
                .getLength() + ""));
        nvps.add(new BasicNameValuePair(SENDERTYPE, uploadFilesToR1
                .getSenderType()));

        return nvps;
    }

}
