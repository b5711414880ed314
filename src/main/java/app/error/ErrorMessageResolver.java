/*
 * Turns numeric error codes into localized messages for the user and keeps the current error
 * state. A lazily created singleton holds the application Context for string lookups.
 * getErrorMessage maps a code to a string resource. setErrorCode stores a code for the calling
 * thread, and setDeviceErrorCode and setRemoteErrorCode first shift raw codes into their own
 * ranges so one switch can tell the sources apart. The last error text is a single field shared by
 * all threads, unlike the per-thread code.
 */
package app.error;

import android.content.Context;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import app.settings.SystemConfig;

public class ErrorMessageResolver {
    /**
     * Created on the first getInstance call. The method is synchronized, so concurrent first calls
     * still produce one instance.
     */
    public static ErrorMessageResolver instance;
    /**
     * Shared by all threads, so the last writer wins, unlike errorCode.
     */
    public String lastError = "";
    /**
     * Each thread sees only the code it set itself. A thread that never set one reads 0 through
     * getErrorCode.
     */
    public ThreadLocal<Integer> errorCode = new ThreadLocal<Integer>();
    /**
     * Captured from the application object when the singleton is built. Every message lookup goes
     * through it.
     */
    public Context context = CustomApplication.getInstance();

    public static synchronized ErrorMessageResolver getInstance(){
        if (instance == null)
        {
            instance = new ErrorMessageResolver();
        }
        return instance;
    }
    /**
     * Never returns null. Every case assigns a string, and an unknown code such as 12345 falls to
     * the default, which gives the kErrorCode text followed by ": 12345".
     */
    public String getErrorMessage(int code){
        String sError;
        // Code 101013 is split by the last language setting: Chinese gives 1010131 (user name or
        // phone number), anything else gives 1010132 (user name or email). Those are the only
        // values that reach the two matching cases below, unless a caller passes one directly.
        if (101013 == code){
            if( SystemConfig.getInstance().isLastLanguageChinese()){
                code = 1010131;
            }
            else{
                code = 1010132;
            }
        }
        // Many codes share one message through fall-through. For example, 5, 426 and 340410 all
        // give the over-max-link text.
        switch (code){
            case 1:      //密码错误
                sError = context.getString(R.string.kNetDvrErrorPasswordError);
                break;
            // Both 2 and 13 give the operation-not-permitted text.
            case 2:
            case 13:
                sError = context.getString(R.string.kNetDvrErrorOperNoPermit);
                break;
            case 401:    //权限不足
                sError = context.getString(R.string.kNetDvrErrorNoEnoughPri);
                break;
            case 4:      //设备通道号错误
                sError = context.getString(R.string.kNetDvrErrorChannelError);
                break;
            case 5:      //连接到DVR的客户端个数超过最大
            // 426 and 340410 come from other sources but give the same text as code 5.
            case 426:
            case 340410:
                sError = context.getString(R.string.kNetDvrErrorOverMaxLink);
                break;
            case 52:     //连接到DVR的用户个数超过最大
                sError = context.getString(R.string.kNetDvrErrorMaxUserNum);
                break;
            case 7:      //连接设备失败，设备不在线或网络原因引起的连接超时等
                sError = context.getString(R.string.kNetDvrErrorNetworkConnectFail);
                break;
            case 8:      //向设备发送数据失败
                sError = context.getString(R.string.kNetDvrErrorNetworkSendError);
                break;
            case 9:      //从设备接收数据失败
                sError = context.getString(R.string.kNetDvrErrorNetworkRecvError);
                break;
            case 10:     //从设备接收数据超时
                sError = context.getString(R.string.kNetDvrErrorNetworkRecvTimeOut);
                break;
            case 11:     //返回数据出错
                sError = context.getString(R.string.kNetDvrErrorNetworkErrorData);
                break;
            case 23:     //DVR不支持此功能
                sError = context.getString(R.string.kNetDvrErrorNoSupport);
                break;
            case 29:     //该设备由于另一连接正在配置而不能配置
                sError = context.getString(R.string.kNetDvrErrorNoOperation);
                break;
            case 96:
                sError = context.getString(R.string.kNetDvrErrorDdnsDevOffline);
                break;
            // 252 reports that the device is already activated, in this same error path.
            case 252:
                sError = context.getString(R.string.kAlreadyActivate);
                break;
            case 5600:
                sError = context.getString(R.string.kPleaseCheckNetwork);
                break;
            case 5108:
                sError = context.getString(R.string.kErrorDeviceNameNull);
                break;
            case 5109:
                sError = context.getString(R.string.kErrorDeviceAddrNull);
                break;
            case 5110:
                sError = context.getString(R.string.kErrorDevicePortNull);
                break;
            case 5111:
                sError = context.getString(R.string.kErrorDdnsAddrNull);
                break;
            case 5112:
                sError = context.getString(R.string.kErrorDdnsIdentityNull);
                break;
            case 5113:
                sError = context.getString(R.string.kErrorDeviceUserNameNull);
                break;
            case 5114:
                sError = context.getString(R.string.kErrorApplicationPasswordNull);
                break;
            case 5115:
                sError = context.getString(R.string.kErrorFavoriteNameNull);
                break;
            case 5104:
                sError = context.getString(R.string.kErrorFavoriteNumFull);
                break;
            case 5105:
                sError = context.getString(R.string.kErrorFavoriteNameExist);
                break;
            case 5100:
                sError = context.getString(R.string.kErrorDeviceNameExist);
                break;
            case 5101:
                sError = context.getString(R.string.kErrorDeviceExist);
                break;
            case 5102:
                sError = context.getString(R.string.kErrorDdnsIdentityExist);
                break;
            // The local limit code 5103 and the server code 105043 share the device-count message.
            case 5103:
            case 105043:
                sError = context.getString(R.string.kDeviceCountLimit);
                break;
            case 5301:
                sError = context.getString(R.string.kErrorPlaybackException);
                break;
            // 380067 and 380070 are raw device codes 67 and 70 after setDeviceErrorCode adds
            // 380000. They share the no-recording text with 5300 and 1001.
            case 5300:
            case 1001:
            case 380067:
            case 380070:
                sError = context.getString(R.string.kErrorPlaybackNoRecording);
                break;
            case 5501:
                sError = context.getString(R.string.kExternalStoragyInsufficientSpace);
                break;
            case 5500:
                sError = context.getString(R.string.kErrorStartRecordFail);
                break;
//          Two-way Audio Call
            case 5204:
                sError = context.getString(R.string.kErrorIntercomAudioNotSupport);
                break;
            case 5200:
                sError = context.getString(R.string.kErrorIntercomException);
                break;
            case 5201:
                sError = context.getString(R.string.kNetDvrErrorDvrVoiceOpened);
                break;
            case 5202:
                sError = context.getString(R.string.kErrorStartIntercomFail);
                break;
            // The local code 5602 and the server code 101014 both mean a wrong application
            // password.
            case 5602:
            case 101014:
                sError = context.getString(R.string.kErrorApplicationPasswordWrong);
                break;
            case 5603:
                sError = context.getString(R.string.kErrorApplicationPasswordNotMatch);
                break;
            case 99991:
                sError = context.getString(R.string.kErrorNetworkNotReachable);
                break;
            case 99999:
                sError = context.getString(R.string.kServerError);
                break;
            case 101001:
                sError = context.getString(R.string.kUserNameIllegal);
                break;
            case 101002:
                sError = context.getString(R.string.kUserNameRegistered);
                break;
            case 101003:
                sError = context.getString(R.string.kPasswordIllegal);
                break;
            // The verify-code error comes from two server codes, 101011 and 105002.
            case 101011:
            case 105002:
                sError = context.getString(R.string.kVerifyCodeError);
                break;
            case 101012:
                sError = context.getString(R.string.kVerifyCodeBecomeInvalid);
                break;
            case 101006:
                sError = context.getString(R.string.kPhoneNumRegisted);
                break;
            case 101008:
                sError = context.getString(R.string.kPhoneNumIllegal);
                break;
            case 1010131:
                sError = context.getString(R.string.kUserNameOrPhoneNumNotExist);
                break;
            case 1010132:
                sError = context.getString(R.string.kUserNameOrEmailNotExist);
                break;
            case 101010:
                sError = context.getString(R.string.kGetVerifyCodeFail);
                break;
            case 101043:
                sError = context.getString(R.string.kVerifyCodeErrorTooManyTimesHint);
                break;
            case 101015:
                sError = context.getString(R.string.kImageVerifyCodePrompt);
                break;
            case 101032:
                sError = context.getString(R.string.kEmailInvalid);
                break;
            case 101026:
                sError = context.getString(R.string.kEmailRegisted);
                break;
            case 5400:
                sError = context.getString(R.string.kErrorNotificationGetToken);
                break;
            case 5401:
                sError = context.getString(R.string.kErrorNotificationGetPushServerAddress);
                break;
            case 5402:
                sError = context.getString(R.string.kErrorNotificationPushServerRegToken);
                break;
            case 5403:
                sError = context.getString(R.string.kErrorNotificationPushServerUnregToken);
                break;
            case 5404:
                sError = context.getString(R.string.kErrorNotificationPushServerResetBadge);
                break;
            case 5405:
                sError = context.getString(R.string.kErrorNotificationDdnsServerRegDevice);
                break;
            case 5406:
                sError = context.getString(R.string.kErrorNotificationDdnsServerUnregDevice);
                break;
            case 5407:
                sError = context.getString(R.string.kNonsupportGCM);
                break;
            // Codes 501000 to 503001 map to resources named after their last four digits. For
            // example, 502002 gives kOVRC2002.
            case 501000:
                sError = context.getString(R.string.kOVRC1000);
                break;
            case 501001:
                sError = context.getString(R.string.kOVRC1001);
                break;
            case 501005:
                sError = context.getString(R.string.kOVRC1005);
                break;
            case 502000:
                sError = context.getString(R.string.kOVRC2000);
                break;
            case 502002:
                sError = context.getString(R.string.kOVRC2002);
                break;
            case 503000:
                sError = context.getString(R.string.kOVRC3000);
                break;
            case 503001:
                sError = context.getString(R.string.kOVRC3001);
                break;
            // Codes 5000 to 5004 give an empty string, not null, so callers show a blank message
            // instead of the generic error-code text.
            case 5000:
            case 5001:
            case 5002:
            case 5003:
            case 5004:
                sError = "";
                break;
            case 102000:
                sError = context.getString(R.string.kDeviceNotExist);
                break;
            case 102003:
                sError = context.getString(R.string.kErrorP2PDeviceNotOnline);
                break;
            case 102007:
                sError = context.getString(R.string.kSerialNoInvalid);
                break;
            case 105001:
                sError = context.getString(R.string.kDeviceAddedByOtherAccount);
                break;
            // Any code not listed, including shifted remote codes that match no case, ends here.
            default:
                sError = context.getString(R.string.kErrorCode) + ": " + code;
                break;
        }
        return sError;
    }

    /**
     * Overwrites the text for all threads, not only the caller.
     */
    public void setLastError(String error){
        lastError = error;
    }
    /**
     * Returns 0 when the current thread has set no code. A code of 0 set explicitly reads the
     * same.
     */
    public int getErrorCode(){
        Integer iCode = errorCode.get();
        if (iCode == null){
            return 0;
        }
        else{
            return iCode.intValue();
        }
    }

    /**
     * The value stays for this thread until the same thread sets another, because nothing here
     * removes it.
     */
    public void setErrorCode(int code){
        errorCode.set(code);
    }

    public String getLastError(){
        return lastError;
    }

    /**
     * Raw device code 67 is stored as 380067, which getErrorMessage maps to the no-recording text.
     */
    public void setDeviceErrorCode(int code){
        errorCode.set(code + 380000);
    }

    /**
     * Raw remote code 3 is stored as 2503. getErrorMessage must receive this shifted value, not
     * the raw code.
     */
    public void setRemoteErrorCode(int code){
        errorCode.set(code + 2500);
    }
}
