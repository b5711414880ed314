/*
 * Gson target for an error body with a code, a user message and a language string. getCode and
 * getMessage return the same values as getErrorCode and getUserMessage, and the initial 0 and
 * empty strings remain when a key is missing.
 */
package app.device;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("errorCode")
    public int errorCode = 0;
    @SerializedName("userMessage")
    public String userMessage = "";
    @SerializedName("language")
    public String language = "";

    public ErrorResponse() {
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getUserMessage() {
        return this.userMessage;
    }

    public int getCode() {
        return getErrorCode();
    }

    public String getMessage() {
        return getUserMessage();
    }
}
