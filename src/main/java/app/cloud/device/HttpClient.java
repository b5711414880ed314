/*
 * Sends one HTTP request with a string body and returns the status code and response text in an
 * HttpResult. sendRequest targets a single URL. sendRequestWithFallback chooses between a primary
 * and a fallback URL and body, and if the primary throws it retries once with the fallback. Errors
 * are caught and logged, so callers detect failure by a statusCode of -1 or a null body, never by
 * an exception.
 */
package app.cloud.device;

import app.util.AppLog;
import app.util.CommonUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    /**
     * statusCode starts at -1 and body at null, and they keep those values when the request fails
     * before reaching them.
     */
    public static class HttpResult {

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        public int statusCode = -1;

        public String body = null;
    }

    /**
     * The contentType parameter is passed to setRequestMethod, so it carries the HTTP method, such
     * as POST. Each requestProperty row is a header name and value pair.
     */
    public static HttpResult sendRequest(String urlString, String contentType,
                                         String[][] requestProperty, String requestBody) {
        HttpResult result = new HttpResult();
        HttpURLConnection urlConn = null;

        try {
            URL url = new URL(urlString);

            urlConn = (HttpURLConnection) url.openConnection();

            // Both the connect and the read wait are capped at REQUEST_TIMEOUT, 10 seconds.
            urlConn.setConnectTimeout(REQUEST_TIMEOUT);
            urlConn.setReadTimeout(REQUEST_TIMEOUT);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setRequestMethod(contentType);

            int size = requestProperty.length;
            for (int i = 0; i < size; i++) {
                urlConn.setRequestProperty(requestProperty[i][0], requestProperty[i][1]);
            }

            OutputStream urlStream = new DataOutputStream(urlConn.getOutputStream());
            // getBytes() encodes the body with the platform default charset.
            urlStream.write(requestBody.getBytes(), 0, requestBody.getBytes().length);
            urlStream.flush();
            urlStream.close();

            int statusCode = urlConn.getResponseCode();
            result.setStatusCode(statusCode);

            // For error statuses, HttpURLConnection's getInputStream throws, so the status code is
            // kept but body stays null.
            InputStream inputStream = new BufferedInputStream(urlConn.getInputStream());
            String str = CommonUtil.readStream(inputStream);
            result.setBody(str);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response code is logged and the connection closed whether the request succeeded
            // or threw.
            if (null != urlConn) {
        	try 
                 { 
        	    AppLog.logInfo("CustomLog", "CustomLog  connect responseCode: " + urlConn.getResponseCode());
        	}
        	 catch (Exception e) 
                { 
                      e.printStackTrace(); 
                } 
        	
                urlConn.disconnect();
            }
        }

        return result;
    }



    /**
     * isVersion2 true selects the primary url and body; false selects the fallback pair.
     */
    public static HttpResult sendRequestWithFallback(String urlString, String urlStringFallback,
                                                     String contentType, String[][] requestProperty,
                                                     String requestBody, String requestBodyFallback,boolean isVersion2) {
        String url;
        String body;
        if (isVersion2) {
            url = urlString;
            body = requestBody;
        } else {
            url = urlStringFallback;
            body = requestBodyFallback;
        }

        HttpResult result = new HttpResult();
        HttpURLConnection urlConn = null;

        try {
            URL urltmp = new URL(url);

            urlConn = (HttpURLConnection) urltmp.openConnection();

            urlConn.setConnectTimeout(REQUEST_TIMEOUT);
            urlConn.setReadTimeout(REQUEST_TIMEOUT);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setRequestMethod(contentType);

            int size = requestProperty.length;
            for (int i = 0; i < size; i++) {
                urlConn.setRequestProperty(requestProperty[i][0], requestProperty[i][1]);
            }

            OutputStream urlStream = new DataOutputStream(urlConn.getOutputStream());
            urlStream.write(body.getBytes(), 0, body.getBytes().length);
            urlStream.flush();
            urlStream.close();

            int statusCode = urlConn.getResponseCode();
            result.setStatusCode(statusCode);

            InputStream inputStream = new BufferedInputStream(urlConn.getInputStream());
            String str = CommonUtil.readStream(inputStream);
            result.setBody(str);

        } catch (Exception e) {
            e.printStackTrace();
            // Only the primary attempt retries, and the retry passes false, so at most two
            // requests are made and the fallback's result replaces this one.
            if (isVersion2) {
                result = sendRequestWithFallback(urlString, urlStringFallback, contentType, requestProperty,
                        requestBody, requestBodyFallback,false);
                AppLog.logInfo("CustomLog", "使用的没有/1的地址");
            }
        } finally {
            if (null != urlConn) {
        	try 
                 { 
        	    AppLog.logInfo("CustomLog", "CustomLog  connect responseCode: " + urlConn.getResponseCode());
        	}
        	 catch (Exception e) 
                { 
                      e.printStackTrace(); 
                } 
                urlConn.disconnect();
            }
        }

        return result;
    }

    private static final int REQUEST_TIMEOUT = 10 * 1000;
}
