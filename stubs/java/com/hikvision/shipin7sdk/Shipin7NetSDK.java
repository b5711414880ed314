// Stand-in for the cloud platform client SDK (not the original library). It plays the platform and its sign-in service
// for this run: the account in stubs/cloud.properties (-Dcloud.properties=<file>) is the one signed in, and the
// platform's work on accounts, codes and devices is done here in memory, starting from that file.
package com.hikvision.shipin7sdk;

import android.content.Context;
import android.os.Build;

import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.utils.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class Shipin7NetSDK {

	/** System property naming the settings file (default stubs/cloud.properties, relative to the working directory). */
	public static final String CONFIG_PROPERTY = "cloud.properties";

	/** One client per app process; a new process starts again from the settings file. */
	public static Shipin7NetSDK instance;

	private final Properties settings = new Properties();
	private boolean reachable;
	private String sessionId = "";
	private String user = "";
	/** Account name -> password. */
	private final Map<String, String> passwords = new HashMap<String, String>();
	/** Phone number or email -> account name. */
	private final Map<String, String> contacts = new HashMap<String, String>();
	/** Phone number or email -> the verify code last sent to it. */
	private final Map<String, String> codes = new HashMap<String, String>();

	public static synchronized Shipin7NetSDK getInstace() {
		if (instance == null) {
			instance = new Shipin7NetSDK();
		}
		return instance;
	}

	private Shipin7NetSDK() {
		try (InputStream in = new FileInputStream(System.getProperty(CONFIG_PROPERTY, "stubs/cloud.properties"))) {
			settings.load(in);
			reachable = true;
		} catch (IOException e) {
			return;
		}
		user = settings.getProperty("user", "");
		passwords.put(user, settings.getProperty("password", ""));
		contacts.put(user, user);
		contacts.put(settings.getProperty("email", user), user);
		sessionId = UUID.randomUUID().toString().replace("-", "");
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith("code.")) {
				codes.put(key.substring(5), settings.getProperty(key));
			}
		}
	}

	public static String getSessionId() {
		return getInstace().sessionId;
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

	private static VideoGoNetSDKException error(String message, int code) {
		return new VideoGoNetSDKException(message, code);
	}

	private void requireReachable() throws VideoGoNetSDKException {
		if (!reachable) {
			throw error("network unavailable", VideoGoNetSDKException.VIDEOGONETSDK_NETWORD_EXCEPTION);
		}
	}

	private void requireSession() throws VideoGoNetSDKException {
		requireReachable();
		if (sessionId.length() == 0) {
			throw error("session invalid", VideoGoNetSDKException.VIDEOGONETSDK_SESSION_ERROR);
		}
	}

	private void requireDevice(String serial) throws VideoGoNetSDKException {
		if (serial == null || !Arrays.asList(settings.getProperty("devices", "").split("\\s*,\\s*")).contains(serial)) {
			throw error("device not exist", VideoGoNetSDKException.VIDEOGONETSDK_DEVICE_NOTEXIST);
		}
	}

	/** The code must be the one last sent to this phone number or email. */
	private void checkCode(String contact, String code) throws VideoGoNetSDKException {
		String sent = codes.get(contact);
		if (sent == null) {
			throw error("verify code invalid", VideoGoNetSDKException.VIDEOGONETSDK_VERIFYCODE_INVALID);
		}
		if (!sent.equals(code)) {
			throw error("verify code error", VideoGoNetSDKException.VIDEOGONETSDK_VERIFYCODE_ERROR);
		}
	}

	public synchronized void logout() throws VideoGoNetSDKException {
		sessionId = "";
	}

	/** True when the name is free. */
	public synchronized boolean verifyUserName(String userName) throws VideoGoNetSDKException {
		requireReachable();
		if (passwords.containsKey(userName)) {
			throw error("user name used", VideoGoNetSDKException.VIDEOGONETSDK_USERNAME_USED);
		}
		return true;
	}

	/** Adds the account when its name is free and the code is the one sent to its phone number or email. */
	public synchronized RegisterRespInfo registUser(SDKRegistInfo registInfo) throws VideoGoNetSDKException {
		verifyUserName(registInfo.userName);
		String contact = registInfo.email != null && registInfo.email.length() > 0 ? registInfo.email : registInfo.phoneNumber;
		checkCode(contact, registInfo.smsCode);
		passwords.put(registInfo.userName, registInfo.password);
		contacts.put(contact, registInfo.userName);
		codes.remove(contact);
		RegisterRespInfo info = new RegisterRespInfo();
		info.userName = registInfo.userName;
		return info;
	}

	/** Changes the signed-in account's password; the old one must match. */
	public synchronized boolean modifyPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException {
		requireSession();
		if (!passwords.get(user).equals(oldPassword)) {
			throw error("password error", VideoGoNetSDKException.VIDEOGONETSDK_PASSWORD_ERROR);
		}
		passwords.put(user, newPassword);
		return true;
	}

	/** Sets a new password for the account of this name, phone number or email, given the code sent to it. */
	public synchronized void resetPassword(String account, String password, String code) throws VideoGoNetSDKException {
		requireReachable();
		String name = contacts.containsKey(account) ? contacts.get(account) : account;
		if (!passwords.containsKey(name)) {
			throw error("user name not exist", VideoGoNetSDKException.VIDEOGONETSDK_USERNAME_NOT_EXIST);
		}
		checkCode(account, code);
		passwords.put(name, password);
		codes.remove(account);
	}

	public synchronized boolean verifySmsCode(String account, String code) throws VideoGoNetSDKException {
		requireReachable();
		checkCode(account, code);
		return true;
	}

	/** Checks the account and password, then sends a new 6-digit code to the account (printed here). */
	public synchronized boolean getSMSCodeForBind(String account, String password) throws VideoGoNetSDKException {
		requireReachable();
		String name = contacts.containsKey(account) ? contacts.get(account) : account;
		if (!passwords.containsKey(name)) {
			throw error("user name not exist", VideoGoNetSDKException.VIDEOGONETSDK_USERNAME_NOT_EXIST);
		}
		if (!passwords.get(name).equals(password)) {
			throw error("password error", VideoGoNetSDKException.VIDEOGONETSDK_PASSWORD_ERROR);
		}
		String code = String.format("%06d", new SecureRandom().nextInt(1000000));
		codes.put(account, code);
		System.out.println("Cloud stand-in: verify code " + code + " sent to " + account);
		return true;
	}

	/** The platform's server addresses, from the server.* settings. */
	public ServerInfo getServerInfo() throws VideoGoNetSDKException {
		requireReachable();
		ServerInfo info = new ServerInfo();
		info.authAddr = settings.getProperty("server.authAddr", "");
		info.pushAddr = settings.getProperty("server.pushAddr", "");
		info.pushHttpPort = Integer.parseInt(settings.getProperty("server.pushHttpPort", "0").trim());
		info.stun1Addr = settings.getProperty("server.stun1Addr", "");
		info.stun1Port = Integer.parseInt(settings.getProperty("server.stun1Port", "0").trim());
		return info;
	}

	public SearchDevice searchBySerial(SearchInfo searchInfo) throws VideoGoNetSDKException {
		requireSession();
		String serial = searchInfo.getDeviceSerial();
		requireDevice(serial);
		SearchDevice device = new SearchDevice();
		device.setFullSerial(serial);
		device.setSubSerial(serial);
		device.setDisplayName(settings.getProperty("device." + serial + ".name", serial));
		device.setAvailableChannelCount(channels(serial));
		return device;
	}

	private int channels(String serial) {
		return Integer.parseInt(settings.getProperty("device." + serial + ".channels", "1").trim());
	}

	/** Adds the device to the signed-in account when the code is the one on its label; the answer lists its cameras. */
	public AddData addCamera(String serial, String verifyCode) throws VideoGoNetSDKException {
		requireSession();
		requireDevice(serial);
		if (!settings.getProperty("device." + serial + ".verifyCode", "").equals(verifyCode)) {
			throw error("verify code error", VideoGoNetSDKException.VIDEOGONETSDK_ADD_CAMERA_VERCODE_ERROR);
		}
		DeviceItem item = new DeviceItem();
		item.setDeviceSerialNo(serial);
		item.setName(settings.getProperty("device." + serial + ".name", serial));
		List<CameraItem> cameras = new ArrayList<CameraItem>();
		for (int channel = 1; channel <= channels(serial); channel++) {
			CameraItem camera = new CameraItem();
			camera.setDeviceSerialNo(serial);
			camera.setChannelNo(channel);
			camera.setCameraName(settings.getProperty("device." + serial + ".channel." + channel + ".name", "Camera " + channel));
			cameras.add(camera);
		}
		AddData data = new AddData();
		data.setDeviceItem(item);
		data.setCameraItems(cameras);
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
