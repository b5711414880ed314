/*
 * Runs one OkHttp request synchronously on the calling thread and folds the response, or any
 * exception, into an HttpResult.
 */
package app.account.ovrc;

import app.error.ErrorMessageResolver;
import app.util.AppLog;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OvrcHttpClient {
    public static HttpResult execute2(Request request) {
        HttpResult httpResult;
        try {
            // A new client with a 10 s connect and 20 s read timeout is built for every call.
            OkHttpClient client = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();
            Response response;
            response = client.newCall(request).execute();
            httpResult = new HttpResult();
            httpResult.success = response.isSuccessful();
            // The body is read even for non-2xx statuses, so callers can parse the server's error
            // payload.
            httpResult.body = response.body().string();
            // The body carries device credentials, so it is not logged
            AppLog.logInfo("CustomLog", " isSuccessful: " + httpResult.success);
        } catch (Exception e) {
            // Any exception, timeouts included, sets error code 99991 and yields failure with a
            // null body. Callers treat that as a failure with no server error to parse.
            e.printStackTrace();
            AppLog.logDebug("CustomLog", "http 获取OVRC设备列表失败" + e.getCause() + " isSocketTimeOut: " + (e instanceof SocketTimeoutException));
            ErrorMessageResolver.getInstance().setErrorCode(99991);
            httpResult = new HttpResult();
            httpResult.success = false;
            httpResult.body = null;
        }
        return httpResult;
    }
}
