/*
 * Configures where a device sends its alarm notifications, over HTTP. It first requires that
 * region servers load and that the device has either a refreshed HTTP port or a server address. It
 * then builds a Basic Authorization header and two PSIA HttpHostNotification XML bodies, one as a
 * single element and one wrapped in a list, and sends them with PUT to the device. The status code
 * decides success or which ErrorMessageResolver code is set. setAlarmServer writes the cloud alarm
 * server host with port 7200, clearAlarmServer writes an empty host with port 0, and both go
 * through updateAlarmServer.
 */
package app.cloud.device;

import android.text.TextUtils;

import app.cloud.address.CloudAddressManager;
import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.error.ErrorMessageResolver;
import app.util.AppLog;
import app.util.IpAddressValidator;
import app.util.encode.Base64Encoder;

import java.util.Locale;

public class AlarmServerConfig {
	/**
	 * Returns true only for a 2xx status. The early exits return false without this method setting
	 * any error code; only the HTTP failure paths set one.
	 */
	public final boolean updateAlarmServer(VpnProfile device, boolean bEnable) {
		if (!CloudAddressManager.getInstance().loadRegionServers()) {
			return false;
		}
		// 登录失败（HTTP 端口未能刷新）且没有服务器地址时，不发起配置
		if (!LocalDeviceBusiness.getInstance().refreshHttpPort(device) && TextUtils.isEmpty(device.getServerAddress())) {
			return false;
		}
		String serverAddr = device.getServerAddress();
		// If the JVM system property push.port is set to a decodable integer, it replaces the
		// device's HTTP port in both URLs; otherwise Integer.getInteger falls back to
		// getHttpPort().
		int port = Integer.getInteger("push.port", device.getHttpPort());
		// The credentials are joined as user:password, turned into bytes with the platform default
		// charset, and Base64-encoded for the Basic header.
		String authBase64 = new Base64Encoder().encode(String.format("%s:%s", device.getLoginUserName(), device.getLoginPassword()).getBytes());
		// Two endpoints are built on the same host and port: the notification collection and its
		// entry with id 1.
		String reqUrl = String.format(Locale.US, "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost", serverAddr, port);
		String reqUrl1 = String.format(Locale.US, "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost/1", serverAddr, port);
		String[][] headers = new String[][] { { "Content-type", "text/xml; charset=utf-8" }, { "Authorization", String.format(Locale.getDefault(), "Basic %s", authBase64) } };

		String strHost = CloudAddressManager.getInstance().getAlarmServer();
		// Target port 7200 and an event interval of 30 are fixed. Disabling overwrites only the
		// host and port, with an empty string and 0, so the clearing request keeps interval 30.
		int strPort = 7200;
		int interval = 30;
		if (!bEnable) {
			strHost = "";
			strPort = 0;
		}

		String xmlData;
		String xmlData1;
		// The host kind picks the XML form. An address goes in ipAddress with addressingFormatType
		// ipaddress; anything else goes in hostName with hostname. The two branches differ only
		// there.
		boolean isIP = IpAddressValidator.isIpAddress(strHost);
		if (isIP) {
			xmlData = String.format(
					Locale.US,
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
							+ "<id>1</id>" + "<url>/</url>" + "<protocolType>HTTP</protocolType>"
							+ "<parameterFormatType>XML</parameterFormatType>" + "<addressingFormatType>ipaddress</addressingFormatType>"
							+ "<ipAddress>%1$s</ipAddress>" + "<portNo>%2$d</portNo>" + "<userName></userName>"
							+ "<httpAuthenticationMethod>none</httpAuthenticationMethod>" + "<Extensions xmlns=" + "\""
							+ "urn:selfextension:psiaext-ver10-xsd\">" + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" + "</Extensions>" + "</HttpHostNotification>", strHost, strPort,
					interval);

			// The same notification wrapped in HttpHostNotificationList, built so both shapes are
			// available to the sender.
			xmlData1 = String.format(
					Locale.US,
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
							+ "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" + "<id>1</id>" + "<url>/</url>" + "<protocolType>HTTP</protocolType>"
							+ "<parameterFormatType>XML</parameterFormatType>" + "<addressingFormatType>ipaddress</addressingFormatType>"
							+ "<ipAddress>%1$s</ipAddress>" + "<portNo>%2$d</portNo>" + "<userName></userName>"
							+ "<httpAuthenticationMethod>none</httpAuthenticationMethod>" + "<Extensions xmlns=" + "\""
							+ "urn:selfextension:psiaext-ver10-xsd\">" + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" + "</Extensions>" + "</HttpHostNotification>"
							+ "</HttpHostNotificationList>", strHost, strPort, interval);
			AppLog.logInfo("DeviceAlarmOpterator", "isIP");
		} else {
			xmlData = String.format(
					Locale.US,
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">"
							+ "<id>1</id>" + "<url>/</url>" + "<protocolType>HTTP</protocolType>"
							+ "<parameterFormatType>XML</parameterFormatType>" + "<addressingFormatType>hostname</addressingFormatType>"
							+ "<hostName>%1$s</hostName>" + "<portNo>%2$d</portNo>" + "<userName></userName>"
							+ "<httpAuthenticationMethod>none</httpAuthenticationMethod>" + "<Extensions xmlns=" + "\""
							+ "urn:selfextension:psiaext-ver10-xsd\">" + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" + "</Extensions>" + "</HttpHostNotification>", strHost, strPort,
					interval);

			xmlData1 = String.format(
					Locale.US,
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?><HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">"
							+ "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" + "<id>1</id>" + "<url>/</url>" + "<protocolType>HTTP</protocolType>"
							+ "<parameterFormatType>XML</parameterFormatType>" + "<addressingFormatType>hostname</addressingFormatType>"
							+ "<hostName>%1$s</hostName>" + "<portNo>%2$d</portNo>" + "<userName></userName>"
							+ "<httpAuthenticationMethod>none</httpAuthenticationMethod>" + "<Extensions xmlns=" + "\""
							+ "urn:selfextension:psiaext-ver10-xsd\">" + "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" + "</Extensions>" + "</HttpHostNotification>"
							+ "</HttpHostNotificationList>", strHost, strPort, interval);
			AppLog.logInfo("DeviceAlarmOpterator", "isNotIP");  
		}

		// Both URLs and both bodies are handed to HttpClient.sendRequestWithFallback, and only the
		// status code of its result is used.
		int messageCode = HttpClient.sendRequestWithFallback(reqUrl1, reqUrl, "PUT", headers, xmlData, xmlData1, true).getStatusCode();
		AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + "  " + "向设备" + (bEnable ? "设置报警服务器地址" : "清除报警服务器地址") + " (" + strHost + ")  "
				+ "返回值：" + messageCode + " (“200-300”表示成功)");
		// Example: 204 returns true; -1 sets error code 7 and returns false; 401 sets 23 and
		// returns false.
		if (messageCode >= 200 && messageCode < 300) {
			return true;
		} else {
			// 返回码 -1表示超时
			if (messageCode == -1) {
				ErrorMessageResolver.getInstance().setErrorCode(7);
			} else {
				ErrorMessageResolver.getInstance().setErrorCode(23);
			}
		}
		return false;
	}

	/**
	 * 设置报警推送地址 如果是IP地址按ipaddress方式设置，否则按域名设置
	 */
	public boolean setAlarmServer(VpnProfile device) {
		// Sends the cloud alarm server host with port 7200.
		return updateAlarmServer(device, true);
	}

	/**
	 * 清空配置
	 */
	public boolean clearAlarmServer(VpnProfile device) {
		// Sends an empty host with port 0 through the same request path.
		return updateAlarmServer(device, false);
	}
}
