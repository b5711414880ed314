/*
 * Turns a demo-list reply into a List of DemoItem. paser lets paserCode vet the text, then walks
 * the demos array in order and copies seventeen fields of each entry into a new DemoItem. The
 * constants are the JSON keys, with spellings such as subSerail, and they must match the reply
 * text.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.DemoItem;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取演示视频请求返回
 *
 */
public class GetDemoListResp extends BaseResponse {

    public static final String DEMOS = "demos";
    public static final String FROM="from";
    public static final String SERIAL="serial";
    public static final String SUBSERAIL="subSerail";
    public static final String CHANNELNO="channelNo";
    public static final String CASIP="casIp";
    public static final String CASPORT="casPort";
    public static final String VTDUADDR="vtduAddr";
    public static final String VTDUPORT="vtduPort";
    public static final String NAME="name";
    public static final String PASSWORD="password";
    public static final String STATUS="status";
    public static final String RELEASE="release";
    public static final String VERSION="version";
    public static final String MODEL="model";
    public static final String BIGTHUMBNAILURL="bigThumbnailUrl";
    public static final String MIDTHUMBNAILURL="midThumbnailUrl";
    public static final String SMALLTHUMBNAILURL="smallThumbnailUrl";


    public GetDemoListResp(){
        mobileStatKey = 4705;
    }

    @Override
    public Object paser(String content) throws VideoGoNetSDKException, JSONException {

        // When paserCode returns false, paser returns null rather than an empty list, so callers
        // must tell the two cases apart.
        boolean safe = paserCode(content);

        if (!safe) {
            return null;
        }

        JSONObject obj = new JSONObject(content);

        // getJSONArray throws JSONException if demos is missing or is not an array. An empty array
        // gives an empty list.
        JSONArray demos=obj.getJSONArray(DEMOS);

        List<DemoItem> list=new ArrayList<DemoItem>();

        for(int i=0;i<demos.length();i++){
            // getJSONObject(i) throws if an entry is not an object, so one bad entry stops the
            // whole parse and no partial list is returned.
            JSONObject json=demos.getJSONObject(i);
            DemoItem item=new DemoItem();

            item.setBigThumbnailUrl(json.optString(BIGTHUMBNAILURL));
            item.setCasIp(json.optString(CASIP));
            // If casPort, channelNo, status or vtduPort is missing or not numeric, optInt reads it
            // as 0. A missing text field reads as an empty string.
            item.setCasPort(json.optInt(CASPORT));
            item.setChannelNo(json.optInt(CHANNELNO));
            item.setFrom(json.optString(FROM));
            item.setMidThumbnailUrl(json.optString(MIDTHUMBNAILURL));
            item.setModel(json.optString(MODEL));
            item.setName(json.optString(NAME));
            item.setPassword(json.optString(PASSWORD));
            item.setRelease(json.optString(RELEASE));
            item.setSerial(json.optString(SERIAL));
            item.setSmallThumbnailUrl(json.optString(SMALLTHUMBNAILURL));
            item.setStatus(json.optInt(STATUS));
            item.setSubSerail(json.optString(SUBSERAIL));
            item.setVersion(json.optString(VERSION));
            item.setVtduAddr(json.optString(VTDUADDR));
            item.setVtduPort(json.optInt(VTDUPORT));

            list.add(item);
        }

        return list;
    }

}
