/*
 * Reads a feedback reply without JSON: only the exact text "1" gives Boolean true, and null or any
 * other content gives null.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * 意见反馈信息回复结果
 *
 */
public class FeedbackResp extends BaseResponse {
    public FeedbackResp() {
        mobileStatKey = 4709;
    }

    @Override
    public Object paser(String content) {
        if (content != null && content.equals("1")) {
            return true;
        }
        return null;
    }
}
