/*
 * Adds, deletes or clears the app's device records on a DDNS server by posting a small XML request
 * over HTTP. addDevice, deleteDevice and clearAllDevices all go through sendDeviceRequest. It
 * builds credentials from the hardware code and app name, sends the body through HttpClient, and
 * reads the numeric code between the ret tags. Any failure sets an error code in
 * ErrorMessageResolver through reportError, which callers read after a false return.
 */
package app.cloud.device;

import app.cloud.address.CloudAddressManager;
import app.settings.SystemConfig;
import app.device.VpnProfile;
import app.util.AppLog;
import app.util.CommonUtil;
import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.Locale;

/**
 * DDNS, CURD device from DDNS server;
 */
public class DdnsRegistrar
{
    /**
     * Add failures set 5405, and delete and clear-all failures set 5406; any other key leaves the
     * current error code as it is.
     */
    public final void reportError(int requestKey)
    {
        switch (requestKey)
        {
            case REQUEST_ADD:
                ErrorMessageResolver.getInstance().setErrorCode(5405);
                break;
            case REQUEST_DELETE:
            case REQUEST_CLEAR_ALL:
                ErrorMessageResolver.getInstance().setErrorCode(5406);
                break;
            default:
                break;
        }
    }

    public boolean addDevice(final VpnProfile device)
    {
        return sendDeviceRequest(device,REQUEST_ADD, CloudAddressManager.getInstance().getDdnsServer());
    }

    /**
     * requestKey is sent as the type attribute (1 add, 2 delete, 3 clear all). Only for clear all
     * is the serial empty, so device may be null only in that case.
     */
    public final boolean sendDeviceRequest(VpnProfile device, int requestKey,String ddnsHost)
    {
        //<?xml version="1.0" encoding="UTF-8"?>
        // <request type="" userid="" password="" serial=""
        // chantype="" channo="" version="" clientversion=""></request>

        final String requestDdnsUrl = "http://%s/mobileService/modifyUserDevice.do";

        final String passwordTemplate = "%sPASSWORD_SALT_PLACEHOLDER";

        // The port comes from the push.port system property and defaults to 80.
        final String urlString = String.format(Locale.getDefault(), requestDdnsUrl,ddnsHost + ":" + Integer.getInteger("push.port", 80));

        String userName = CustomApplication.getInstance().getLoginManager().getAppName();
        // userHw joins the hardware code and app name with @#$ and is sent as userid. Its MD5,
        // taken through passwordTemplate, is sent as the password.
        String userHw = SystemConfig.getInstance().getHardwareCode() + "@#$" + userName;
        String password = CommonUtil.md5(String.format(Locale.getDefault(), passwordTemplate, userHw));

        String serial = REQUEST_CLEAR_ALL == requestKey
                ? "" : device.getSerialNumber();

        String version = CustomApplication.getInstance().getLoginManager().getVersionName();

        String clientversion = userName + version;

        final String requestBodyTemplate =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<request type=\"%s\" userid=\"%s\" password=\"%s\""
                        + " serial=\"%s\" chantype=\"1\" channo=\"1\""
                        + " version=\"%s\" clientversion=\"%s\"></request>";

        // Each dynamic value is escaped because all of them land inside double-quoted XML
        // attributes.
        final String requestBodyString = String.format(Locale.getDefault(), requestBodyTemplate,
                requestKey, escapeXml(userHw), escapeXml(password), escapeXml(serial),
                escapeXml(version), escapeXml(clientversion));

        // 发送DDNS请求
        String string = null;
        String typbestr = "";
        HttpClient.HttpResult response = HttpClient.sendRequest(
                urlString, "POST", new String[][]{{"Content-type", "text/xml; charset=utf-8"}},
                requestBodyString);

        string = response.getBody();

        switch (requestKey) {
            case REQUEST_ADD:
                typbestr = "新增设备 ";
                break;
            case REQUEST_DELETE:
                typbestr = "删除设备 ";
                break;
            case REQUEST_CLEAR_ALL:
                typbestr = "清空所有设备 ";
                break;
            default:
                break;

        }

        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  向DDNS服务器("+ddnsHost +")  " + typbestr + " 返回信息： " + string + "  (0-成功，1-参数错误，2-无此记录； 3-密码认证不通过)");


        // A null body means the HTTP call failed or gave no readable response, and counts as a
        // failure.
        if (null == string) {
            reportError(requestKey);

            return false;
        }

        try {
            // Codes 0 and 2 both count as success, so removing a record the server no longer has
            // does not fail. A missing tag or a non-numeric value throws, is caught, and falls
            // through to reportError.
            int resultCode = Integer.valueOf(CommonUtil.substringBetween(string, START_TAG, END_TAG));
            if (CODE_OK == resultCode || CODE_REMOVE_NON_EXIST == resultCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        reportError(requestKey);

        return false;
    }

    // Escapes a value for use inside an XML attribute
    private static String escapeXml(String value)
    {
        // The ampersand is replaced first so that the & in entities added afterwards is not
        // escaped again. Null passes through, and String.format then writes it as the text null.
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public boolean clearAllDevices(String ddnsHost)
    {
        return sendDeviceRequest(null, REQUEST_CLEAR_ALL,ddnsHost);

    }

    public boolean deleteDevice(VpnProfile device)
    {
        return sendDeviceRequest(device, REQUEST_DELETE,CloudAddressManager.getInstance().getDdnsServer());
    }

    private static final int CODE_OK = 0;

    private static final int CODE_REMOVE_NON_EXIST = 2;

    private static final int REQUEST_ADD = 1;

    private static final int REQUEST_DELETE = 2;

    private static final int REQUEST_CLEAR_ALL = 3;

    private static final String START_TAG = "<ret>";

    private static final String END_TAG = "</ret>";
}
