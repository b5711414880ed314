// Stand-in for the cloud platform client SDK (not the original library): answers from the settings file stubs/cloud.properties.
package com.hikvision.shipin7sdk;

import android.content.Context;
import android.os.Build;

import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.accountmgr.LoginReq;
import com.hikvision.shipin7sdk.model.accountmgr.LoginResp;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.hikvision.shipin7sdk.utils.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Shipin7NetSDK {

	/** System property naming the settings file (default stubs/cloud.properties, relative to the working directory). */
	public static final String CONFIG_PROPERTY = "cloud.properties";

	private static Shipin7NetSDK instance;
	private static String sessionId = "";
	private static String changedPassword;

	public static synchronized Shipin7NetSDK getInstace() {
		if (instance == null) {
			instance = new Shipin7NetSDK();
		}
		return instance;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static String getClientType() {
		return "3";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getClientVersion() {
		return "";
	}

	public static String getNetType() {
		return "";
	}

	public static String getClientNo() {
		return "";
	}

	public static String getHarewareCode(Context context) {
		return Utils.getHardwareCode(context);
	}

	private static Properties settings() throws VideoGoNetSDKException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty(CONFIG_PROPERTY, "stubs/cloud.properties"))) {
			p.load(in);
		} catch (IOException e) {
			throw unreachable();
		}
		return p;
	}

	private static VideoGoNetSDKException unreachable() {
		return new VideoGoNetSDKException("network unavailable", VideoGoNetSDKException.VIDEOGONETSDK_NETWORD_EXCEPTION);
	}

	private static String password(Properties p) {
		return changedPassword != null ? changedPassword : p.getProperty("password", "");
	}

	private static void requireSession() throws VideoGoNetSDKException {
		if (sessionId.length() == 0) {
			throw new VideoGoNetSDKException("session invalid", VideoGoNetSDKException.VIDEOGONETSDK_SESSION_ERROR);
		}
	}

	private static void requireDevice(Properties p, String serial) throws VideoGoNetSDKException {
		if (serial == null || !Arrays.asList(p.getProperty("devices", "").split("\\s*,\\s*")).contains(serial)) {
			throw new VideoGoNetSDKException("device not exist", VideoGoNetSDKException.VIDEOGONETSDK_DEVICE_NOTEXIST);
		}
	}

	/** Checks account and MD5 password of the request against the file; the reply goes through LoginResp like a server's. */
	public synchronized LoginRespData login(LoginInfo loginInfo) throws VideoGoNetSDKException {
		Properties p = settings();
		String account = null;
		String pwd = null;
		for (NameValuePair nvp : new LoginReq().buidParams(loginInfo)) {
			if (LoginReq.LOGIN_ACCOUNT.equals(nvp.getName())) {
				account = nvp.getValue();
			} else if (LoginReq.LOGIN_PWD.equals(nvp.getName())) {
				pwd = nvp.getValue();
			}
		}
		try {
			JSONObject reply = new JSONObject();
			if (!p.getProperty("user", "").equals(account)) {
				reply.put("resultCode", 1013).put("resultDes", "user name not exist");
			} else if (!MD5Util.md5Crypto(password(p)).equals(pwd)) {
				reply.put("resultCode", 1014).put("resultDes", "password error");
			} else {
				JSONObject user = new JSONObject().put("indexCode", MD5Util.getMD5String(account));
				reply.put("resultCode", 0).put("loginResp", new JSONObject()
						.put("sessionId", UUID.randomUUID().toString().replace("-", ""))
						.put("enableP2P", 0).put("enableUserCloud", 0).put("userDto", user));
			}
			LoginRespData data = (LoginRespData) new LoginResp().paser(reply.toString());
			sessionId = data.getSessionId();
			return data;
		} catch (JSONException e) {
			throw new VideoGoNetSDKException(e.getMessage(), VideoGoNetSDKException.VIDEOGONETSDK_SERVER_EXCEPTION);
		}
	}

	public synchronized void logout() throws VideoGoNetSDKException {
		sessionId = "";
	}

	/** True when the name is free; the file's account name is taken. */
	public boolean verifyUserName(String userName) throws VideoGoNetSDKException {
		if (settings().getProperty("user", "").equals(userName)) {
			throw new VideoGoNetSDKException("user name used", VideoGoNetSDKException.VIDEOGONETSDK_USERNAME_USED);
		}
		return true;
	}

	public RegisterRespInfo registUser(SDKRegistInfo registInfo) throws VideoGoNetSDKException {
		verifyUserName(registInfo.getUserName());
		throw unreachable();
	}

	/** Changes the account's password for this run (the file is not rewritten). */
	public synchronized boolean modifyPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException {
		requireSession();
		if (!password(settings()).equals(oldPassword)) {
			throw new VideoGoNetSDKException("password error", VideoGoNetSDKException.VIDEOGONETSDK_PASSWORD_ERROR);
		}
		changedPassword = newPassword;
		return true;
	}

	public void resetPassword(String account, String password, String code) throws VideoGoNetSDKException {
		throw unreachable();
	}

	public boolean verifySmsCode(String account, String code) throws VideoGoNetSDKException {
		throw unreachable();
	}

	public boolean getSMSCodeForBind(String account, String password) throws VideoGoNetSDKException {
		throw unreachable();
	}

	public ServerInfo getServerInfo() throws VideoGoNetSDKException {
		throw unreachable();
	}

	public SearchDevice searchBySerial(SearchInfo searchInfo) throws VideoGoNetSDKException {
		requireSession();
		Properties p = settings();
		String serial = searchInfo.getDeviceSerial();
		requireDevice(p, serial);
		SearchDevice device = new SearchDevice();
		device.setFullSerial(serial);
		device.setSubSerial(serial);
		device.setDisplayName(p.getProperty("device." + serial + ".name", serial));
		device.setAvailableChannelCount(Integer.parseInt(p.getProperty("device." + serial + ".channels", "1").trim()));
		return device;
	}

	public AddData addCamera(String serial, String verifyCode) throws VideoGoNetSDKException {
		requireSession();
		Properties p = settings();
		requireDevice(p, serial);
		if (!p.getProperty("device." + serial + ".verifyCode", "").equals(verifyCode)) {
			throw new VideoGoNetSDKException("verify code error", VideoGoNetSDKException.VIDEOGONETSDK_ADD_CAMERA_VERCODE_ERROR);
		}
		DeviceItem item = new DeviceItem();
		item.setDeviceSerialNo(serial);
		item.setName(p.getProperty("device." + serial + ".name", serial));
		AddData data = new AddData();
		data.setDeviceItem(item);
		return data;
	}

	public List<String> getBatchTokens(int count) throws VideoGoNetSDKException {
		requireSession();
		List<String> tokens = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			tokens.add(UUID.randomUUID().toString().replace("-", ""));
		}
		return tokens;
	}
}
