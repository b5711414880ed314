/*
 * Registers or unregisters a client id with the cloud push server by POSTing a form to
 * client_api.do. A registered flag lets a repeated register return true without any request. Both
 * public calls first load the push server address through CloudAddressManager and then delegate to
 * sendRegistration. After the address load succeeds, sendRegistration records an
 * ErrorMessageResolver code on each failure.
 */
package app.push.register;

import android.text.TextUtils;

import app.cloud.address.CloudAddressManager;
import app.cloud.device.HttpClient;
import app.error.ErrorMessageResolver;
import app.settings.SystemConfig;
import app.util.AppLog;

import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.Locale;

public class CloudRegistrar {
	/**
	 * Set only after the server answers exactly "1" to a register, and cleared only after a
	 * successful unregister.
	 */
	public boolean registered = false;

	public boolean register(String registrationId) {
		if (registered) {
			return true;
		}

		if (!CloudAddressManager.getInstance().loadPushServer()) {
			return false;
		}

		if (!sendRegistration(true, registrationId)) {
			return false;
		}

		registered = true;
		return true;
	}

	/**
	 * Unlike register, this does not consult the flag, so a request is sent even if nothing was
	 * registered.
	 */
	public boolean unregister(String registrationId) {
		if (!CloudAddressManager.getInstance().loadPushServer()) {
			return false;
		}

		if (!sendRegistration(false, registrationId)) {
			return false;
		}

		registered = false;
		return true;
	}

	/**
	 * 向推送服务器注册/注销手机
	 */
	public final boolean sendRegistration(boolean isRegister, String clientId) {
		// A null or empty id fails with code 5400 before any request is built.
		if (TextUtils.isEmpty(clientId)) {
			ErrorMessageResolver.getInstance().setErrorCode(5400);
			return false;
		}

		// 发送注册信息
		String hardwareCode = SystemConfig.getInstance().getHardwareCode();
        String versionName = CustomApplication.getInstance().getLoginManager().getVersionName();
		// Example body for register with id abc: action=register&username=<hardware
		// code>&type=4&sim=&token=abc&ver=<version>&app=<app name>. Unregister sends action=logout
		// and deviceid=abc in place of the token.
		StringBuffer sb = new StringBuffer();
		if (isRegister) {
			sb.append("action=register");
		} else {
			sb.append("action=logout");
		}
		sb.append("&");
		sb.append("username=");
		sb.append(hardwareCode);
		sb.append("&");
		sb.append("type=4");
		sb.append("&");
		sb.append("sim=");
		sb.append("");
		sb.append("&");
		if (isRegister) {
			sb.append("token="); // 登录注册
		} else {
			sb.append("deviceid="); // 登出注销
		}
        sb.append(clientId);
		sb.append("&");
        sb.append("ver=");
        sb.append(versionName);
        sb.append("&");
        sb.append("app=");
        sb.append(CustomApplication.getInstance().getLoginManager().getAppName());

        String serverAddress = CloudAddressManager.getInstance().getPushServer();
        // If the push.port system property is set, it replaces the port that CloudAddressManager
        // reports.
        int port = Integer.getInteger("push.port", CloudAddressManager.getInstance().getPushPort());
        String reqUrl = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", serverAddress, port);
        String[][] headers = new String[][]{{"Content-type", "application/x-www-form-urlencoded"}};
        String body = HttpClient.sendRequest(reqUrl, "POST", headers, sb.toString()).getBody();

		AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + (isRegister ? "  向推送服务器注册手机    " : " 向推送服务器注销手机 ") + "(" + serverAddress + ") "
				+ "返回值：" + body + "  (“1”表示成功)");
		if (body == null) {
			if (isRegister) {
				ErrorMessageResolver.getInstance().setErrorCode(5402);
			} else {
				ErrorMessageResolver.getInstance().setErrorCode(5403);
			}
			return false;
		}

		// Any other non-null reply, for example "0", is handled like no reply and sets 5402 or
		// 5403.
		if ("1".equals(body)) {
			return true;
		}

		if (isRegister) {
			ErrorMessageResolver.getInstance().setErrorCode(5402);
		} else {
			ErrorMessageResolver.getInstance().setErrorCode(5403);
		}
		return false;
	}
}
