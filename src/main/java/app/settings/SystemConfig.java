/*
 * Keeps app-wide settings in the private "system_config" preferences file behind one lazily
 * created instance. Every accessor reopens that file through the context field, so init must run
 * first. Each setter writes with commit, so the value is on disk when the call returns. Passwords
 * and the sp7 account are stored as CryptoHelper output, and the restore methods read stored
 * values and write them back through the encrypting setters. init also records whether this is a
 * first run and creates the persistent random string.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import app.device.StatusInfo;
import app.crypto2.CryptoHelper;
import app.util.AppLog;
import app.util.CommonUtil;

import com.google.gson.Gson;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;

public class SystemConfig{
	public static SystemConfig instance;
	/**
	 * Set only by init: true when "is_last_language_chinese" is absent, that is, when
	 * setLastLanguageChinese has never been called on this preferences file.
	 */
	public boolean firstRun = false;
	public Context context;
	/**
	 * Holds a value only after init has generated a new one. When "random_str" already exists it
	 * stays null, so callers read getRandomStr, which goes to the stored value.
	 */
	public String randomStr;

	public static SystemConfig getInstance() {
        if (instance == null) {
        	instance = new SystemConfig();
        }
        return instance;
    }

	/**
	 *是否显示隐藏的设备
	 */
	public boolean isShowHiddenDevice() {
		SharedPreferences config = this.context.getSharedPreferences(
                "system_config", Context.MODE_PRIVATE);
        return config.getBoolean("show_hidden_device", false);
	}
	
	/**
	 *重新加密保存已有的密码
	 */
	public void restorePassword(){ 
		// The stored text is passed to setPassword without decrypting, so each call adds one more
		// encryptAes pass over whatever is currently stored.
		if(this.hasPassword()) {
			String pw = this.getStoredPassword();
			this.setPassword(pw);
		}
	}
	
	/**
	 *重新加密保存已有的sp7账户
	 */
	public void restoreAccount(){
		// Runs when either account key exists. The username is taken exactly as stored and the
		// password through decryptDes, and both go through setSp7Account, which applies encryptAes
		// to each. A missing key reads as "" and is then stored encrypted.
		if(this.hasSp7Account()) {
			String pw = this.getSp7PasswordPlain();  
			String un = this.getSp7UsernameRaw();
			this.setSp7Account(un, pw);
		}
	}
	
	public void setCurrentVersionCode(int versionCode) {
        SharedPreferences config = this.context.getSharedPreferences(
                "system_config", Context.MODE_PRIVATE);
        Editor editor = config.edit();
        editor.putInt("current_version_code",versionCode);
        editor.commit();
	}

	/**
	 * All seven values go through one editor and one commit, so they are written together. The
	 * matching getters return 0, or "" for the time, when nothing has been saved.
	 */
	public void saveTrafficStats(long mobileToday, long mobileMonth,
			long mobileHistory, long wifiToday, long wifiMonth,
			long wifiHistory, String currentTime) {
        SharedPreferences config = this.context.getSharedPreferences(
                "system_config", Context.MODE_PRIVATE);
        Editor editor = config.edit();
        editor.putLong("mobile_today_traffic", mobileToday);
        editor.putLong("mobile_month_traffic", mobileMonth);
        editor.putLong("mobile_history_traffic", mobileHistory);
        editor.putLong("wifi_today_traffic", wifiToday);
        editor.putLong("wifi_month_traffic", wifiMonth);
        editor.putLong("wifi_history_traffic", wifiHistory);
        editor.putString("current_time", currentTime);
        editor.commit();	
	}

	public void init(Context context) {
		this.context = context;
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// The language key is used as the first-run marker because setLastLanguageChinese is the
		// only writer of it here.
		if(!config.contains("is_last_language_chinese")){
			this.firstRun = true;
		}else{
			this.firstRun = false;
		}
		
		// generateRandomNumber yields an 8-digit string from 10000000 to 99999999, saved at once
		// so later runs find the key and keep it.
		if(!config.contains("random_str")){
			this.randomStr = CommonUtil.generateRandomNumber();
			saveRandomStr();
		}
	}
	
	/**
	 * 设置密码
	 * @param password
	 */
	public void setPassword(String password){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		// getPassword reverses this with decryptAes. With nothing stored it decrypts "".
		String encodePw = CryptoHelper.getInstance().encryptAes(password);
		editor.putString("password", encodePw);
		editor.commit();
	}
	
	public void setSp7Account(String acount, String pwd){
        // getSp7Password and getSp7Username undo these with decryptAes, and getSp7UsernameRaw
        // returns the encrypted username unchanged.
        String encodePw = CryptoHelper.getInstance().encryptAes(pwd);
        String encodeAcount = CryptoHelper.getInstance().encryptAes(acount);
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putString("sp7_account_username", encodeAcount);
		editor.putString("sp7_account_password", encodePw);
		editor.commit();
	}
	/**
	 * 设置自动登录
	 * @param flag
	 */
	public void setSp7AutoLogin(boolean flag){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putBoolean("is_sp7_account_auto_login", flag);
		editor.commit();
	}
	/**
	 * 是否自动登录
	 * @return
	 */
	public boolean isSp7AutoLogin(){
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);	
        return config.getBoolean("is_sp7_account_auto_login", false);
    }
	
	/**
	 *取得密码
	 * @return
	 */
	public String getPassword(){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String encodePw = config.getString("password", "");
        String decodePw = CryptoHelper.getInstance().decryptAes(encodePw);
		return decodePw;
	}


	/**
	 * 设置窗口模式
	 * @param mode
	 */
	public void setWindowMode(int mode) {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putInt("window_mode", mode);
		editor.commit();
	}

	/**
	 * Gcm注册id
	 * @param registerId
	 */
	public void setGcmRegisterId(String registerId) {
		// A null or empty id leaves any saved id in place. Only clearGcmRegisterId removes it.
		if(TextUtils.isEmpty(registerId)){
			return;
		}
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putString("gcmRegisterID", registerId);
		editor.commit();
	}
	
	public void clearGcmRegisterId() {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		config.edit().remove("gcmRegisterID").commit();
	}

	/**
	 * 硬解码设置
	 * @param hardDecode
	 */
	public void setHardDecode(boolean hardDecode) {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putBoolean("hard_decode", hardDecode);
		editor.commit();
	}

	/**
	 * 取得gcm 注册id
	 * @return
	 */
	public String getGcmRegisterId() {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String registerID = config.getString("gcmRegisterID", "");
		// AppLog.logInfo has an empty body, so nothing is written, but the message string is still
		// built.
		AppLog.logInfo("4500_CLOUD_MESSAGE","4500_CLOUD_MESSAGE registerID "+registerID);
		return registerID;
	}
	
	/**
	 * 设置地区
	 * @param value
	 */
	public void setCountryValue(int value){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putInt("country_value", value);
		editor.commit();
	}

	
	public void setRegionAlarmAddr(String addr) {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putString("region_alarm_addr", addr);
		editor.commit();
	}
		
	public void setShowHiddenDevice(boolean isShow){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putBoolean("show_hidden_device", isShow);
		editor.commit();
	}
	
	public String getHardwareCode() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String hardwareCode = config.getString("hardware_code", "");
		// The code is fetched from Shipin7NetSDK only when the stored value is missing or empty,
		// then saved, so later calls return the saved copy. If the SDK returns an empty string, it
		// is asked again on the next call.
		if(null == hardwareCode || "".equals(hardwareCode)){
			hardwareCode = Shipin7NetSDK.getHarewareCode(CustomApplication.getInstance());
			Editor editor = config.edit();
			editor.putString("hardware_code", hardwareCode);
			editor.commit();
		}
		return hardwareCode;
		
	}
	
	
	public void setRegionDdnsAddr(String addr){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putString("region_ddns_addr", addr);
		editor.commit();
	}

	public void setLastLanguageChinese(boolean isChinese) {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		Editor editor = config.edit();
		editor.putBoolean("is_last_language_chinese", isChinese);
		editor.commit();
	}

	public boolean isLastLanguageChinese() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// When the key is unset, Chinese is assumed.
		return config.getBoolean("is_last_language_chinese", true);
	}
	
	
	public String getCurrentTime() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getString("current_time", "");
	}
	
	 public int getCurrentVersionCode() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// 0 means no version code has been saved yet.
		return config.getInt("current_version_code", 0);
	}
	 
    public String getSp7Password(){
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String encodePw = config.getString("sp7_account_password", "");
        String decodePw = CryptoHelper.getInstance().decryptAes(encodePw);
        return decodePw;
    }
	
    public String getSp7Username(){
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String encodeAcount = config.getString("sp7_account_username", "");
        String decodeAcount = CryptoHelper.getInstance().decryptAes(encodeAcount);
        return decodeAcount;
    }
    
	public long getMobileHistoryTraffic() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getLong("mobile_history_traffic", 0);
	}
	
	public long getMobileMonthTraffic() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getLong("mobile_month_traffic", 0);
	}
	
	public long getMobileTodayTraffic() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getLong("mobile_today_traffic", 0);
	}
	
	public String getNotificationIds() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getString("notification_id", "");
	}
	/**
	 * With isDeleteAll the value becomes "", the same thing getNotificationIds returns when unset.
	 * Otherwise ids must not be null: an empty list leaves the saved value untouched, and a
	 * non-empty one replaces it entirely with Gson's JSON array of the list.
	 */
	public void setNotificationIds(boolean isDeleteAll, ArrayList<StatusInfo> ids) {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = config.edit();
        if(isDeleteAll) {
        	editor.putString("notification_id", "");
        }else {
        	if(ids.size() <= 0) {
        		editor.commit();
        		return;
        	}
        	String jsonResult = new Gson().toJson(ids);
        	editor.putString("notification_id", jsonResult);
        }
        editor.commit();
	}
	/**
	 * 取出用户名
	 * @return
	 */
	public final String getSp7UsernameRaw(){
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return config.getString("sp7_account_username", "");
    }
	
	/**
	 * This decrypts with decryptDes, while getSp7Password uses decryptAes on the same key.
	 * restoreAccount relies on this reader.
	 */
	public final String getSp7PasswordPlain(){
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String encodePw = config.getString("sp7_account_password", "");
        encodePw = CryptoHelper.getInstance().decryptDes(encodePw);
        return encodePw;
    }
	
	/**
	 * Returns the stored, still encrypted text. Used by restorePassword.
	 */
	public final String getStoredPassword(){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		String encodePw = config.getString("password", "");
		return encodePw;
	}


	
	/**
	 * 保存随机字符串
	 */
	public final void saveRandomStr() {
        SharedPreferences config = this.context.getSharedPreferences(
                "system_config", Context.MODE_PRIVATE);
        Editor editor = config.edit();
        editor.putString("random_str",this.randomStr);
        editor.commit();
		
	}

	public final boolean hasPassword(){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.contains("password");
	}
	
	public final boolean hasSp7Account(){
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.contains("sp7_account_password") || config.contains("sp7_account_username");
	}
	
	/**
	 *取得随机字符串
	 * @return
	 */
	public String getRandomStr() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// The fallback "10000000" is the smallest value generateRandomNumber can produce.
		return config.getString("random_str", "10000000");
	}
    /**
     * 取得地区
     * @return
     */
    public int getCountryValue() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // -1 signals that no region has been chosen.
        return config.getInt("country_value", -1);
    }
	
	public long getWifiHistoryTraffic() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getLong("wifi_history_traffic", 0);
	}
	
	public long getWifiMonthTraffic() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getLong("wifi_month_traffic", 0);
	}
	
	public long getWifiTodayTraffic() {
        SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getLong("wifi_today_traffic", 0);
	}
	
	
	/**
	 * 取得窗口模式(画面多窗口模式)
	 * @return
	 */
	public int getWindowMode() {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		// Defaults to 2 when no mode has been saved.
		return config.getInt("window_mode", 2);
	}

	public boolean isHardDecode() {
		SharedPreferences config = this.context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
		return config.getBoolean("hard_decode", false);
	}

}
