/*
 * Stores and reads the last used registration mode as an int in the private preferences file named
 * by prefsName, through one lazily created shared instance. init must be given a Context before
 * setLastRegMode or getLastRegMode, since both open the preferences through that field.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.device.model.ApiConstants;
import app.device.model.DdnsServer;
import app.device.model.DeviceConstants;

public class DeviceManager {
	public Context context;
	public static DeviceManager instance;

	public static String prefsName = "devicemanager";
    public static String keyLastRegMode = "device_lastregmode";
	
	public static synchronized DeviceManager getInstance(){
		if (DeviceManager.instance == null){
			DeviceManager.instance = new DeviceManager();
		}
		
		return instance;
	}
	
	public void init(Context context){
		this.context = context;
	}

	public void setLastRegMode (int regMode){
        SharedPreferences config = this.context.getSharedPreferences(DeviceManager.prefsName, Context.MODE_PRIVATE);
        Editor editor = config.edit();
        editor.putInt(DeviceManager.keyLastRegMode, regMode);
        editor.commit();
		
	}
	
	/**
	 * With nothing saved, the default is the code of ApiConstants.DEFAULT_ADDRESS_TYPE, replaced
	 * by the IP_DOMAIN code when DEFAULT_DDNS is NO_DDNS. A value saved by setLastRegMode always
	 * wins over either default.
	 */
	public int getLastRegMode(){
        SharedPreferences config = this.context.getSharedPreferences(DeviceManager.prefsName, Context.MODE_PRIVATE);
        int defaultRegMode = ApiConstants.DEFAULT_ADDRESS_TYPE.getCode();
        if(ApiConstants.DEFAULT_DDNS == DdnsServer.NO_DDNS){
        	defaultRegMode = DeviceConstants.AddressType.IP_DOMAIN.getCode();
        }
        
        if(config.contains(DeviceManager.keyLastRegMode)){
        	defaultRegMode = config.getInt(DeviceManager.keyLastRegMode, defaultRegMode);
        }
        
        return defaultRegMode;
		
	}
}
