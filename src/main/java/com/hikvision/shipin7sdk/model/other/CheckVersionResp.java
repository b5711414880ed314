/*
 * Turns a version-check reply into a RemoteVersion. paser first lets the inherited paserCode vet
 * the raw text, then reads the nested versionResp object and copies its fields into a new
 * RemoteVersion. The constants are the JSON keys, including the spellings updataUrl and
 * updataSize, and they must match the reply text exactly.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.RemoteVersion;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取升级信息回复结果
 *
 */
public class CheckVersionResp extends BaseResponse {

    public static final String VERSIONRESP = "versionResp";
    public static final String UPDATETYPE = "updateType";
    public static final String OPTION1 = "option1";
    public static final String OPTION2 = "option2";
    public static final String CHANGELOG = "changeLog";
    public static final String UPDATEURL = "updataUrl";
    public static final String UPDATESIZE = "updataSize";
    public static final String NEWESTVERSION = "newestVersion";

    public CheckVersionResp() {
        // The constructor only sets the inherited mobileStatKey for this reply type.
        mobileStatKey = 4706;
    }

    @Override
    public Object paser(String content) throws VideoGoNetSDKException, JSONException {

        boolean safe = paserCode(content);
        if (!safe) {
            // When paserCode returns false, parsing stops here and the caller gets null instead of
            // a RemoteVersion.
            return null;
        }
        JSONObject obj = new JSONObject(content);
        // getJSONObject throws JSONException when versionResp is absent. The opt reads below do
        // not throw: a missing key gives 0 or an empty string.
        JSONObject version = obj.getJSONObject(VERSIONRESP);
        RemoteVersion remoteVersion = new RemoteVersion();

        remoteVersion.setApkSize(version.optLong(UPDATESIZE));
        remoteVersion.setApkUrl(version.optString(UPDATEURL));
        remoteVersion.setChangLog(version.optString(CHANGELOG));
        remoteVersion.setLatestVersionName(version.optString(NEWESTVERSION));
        // The value under option1 is what goes into the Md5 field.
        remoteVersion.setMd5(version.optString(OPTION1));
        remoteVersion.setUpdateType(version.optInt(UPDATETYPE));

        return remoteVersion;
    }
}
