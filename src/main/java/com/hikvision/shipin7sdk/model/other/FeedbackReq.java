/*
 * Builds the parameters for a post to /feedback: the public parameters first, then the session,
 * feedback type and feedback text taken from a Feedback.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.Feedback;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈请求
 *
 */
public class FeedbackReq extends BaseRequset {

    public static final String URL = "/feedback";
    public static final String SESSION = "Session";
    public static final String FEEDBACKTYPE = "feedbackType";
    public static final String FEEDBACKCONTENT = "feedbackContent";

    public Feedback feedback;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {

        addPublicParams(baseInfo);

        feedback = (Feedback) baseInfo;

        // The session goes out as an ordinary form field named Session, next to whatever
        // addPublicParams already put in the list. Any BaseInfo other than Feedback fails at the
        // cast above.
        nvps.add(new BasicNameValuePair(SESSION, feedback.getSession()));
        nvps.add(new BasicNameValuePair(FEEDBACKTYPE, feedback.getFeedbackType()));
        nvps.add(new BasicNameValuePair(FEEDBACKCONTENT, feedback.getFeedbackContent()));


        return nvps;
    }

}
