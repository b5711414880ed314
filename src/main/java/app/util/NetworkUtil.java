/*
 * Reports the device's network state through Android's ConnectivityManager. getNetworkType takes
 * it from the application context, while the two connection checks use the one held by
 * NetworkServiceProvider. getNetworkType classifies the active network, isNetworkConnected checks
 * the active network, and isWifiConnected checks Wi-Fi directly.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.NetworkServiceProvider;

import com.lorbeZo.iVMS.app.CustomApplication;

public class NetworkUtil {
	
	/**
	 * 返回网络类型
	 * @return "（-1:无网络;1:移动网络cmnet;2:其他移动网络;3:Wifi;）"
	 */
	public static int getNetworkType(){
		 int iNetworkType = -1; 
        Context ctx = CustomApplication.getInstance().getApplicationContext(); 
        ConnectivityManager connMgr = (ConnectivityManager)  
        		ctx.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if(connMgr != null){
        	NetworkInfo info = connMgr.getActiveNetworkInfo(); 
        	if(null != info){
        		int nType = info.getType();  
        		// A mobile network whose extra info is null stays -1. The "cmnet" match ignores
        		// case. Network types other than mobile and Wi-Fi also stay -1.
        		if (nType == ConnectivityManager.TYPE_MOBILE) {  
        			String extraInfo = info.getExtraInfo();  
        			if(null  != extraInfo){
        				iNetworkType = extraInfo.toLowerCase().equals("cmnet") ? 1 : 2;
        			}
        		}  else if(nType == ConnectivityManager.TYPE_WIFI){
        			iNetworkType = 3;
        		}
        	} 
		}
        return iNetworkType;
   }
	
	/**
	 * 返回网络链接状态
	 * @return
	 */
    public static boolean isNetworkConnected() {  
        ConnectivityManager cm = NetworkServiceProvider.getInstance().getConnectivityManager();  
        // No active network, or an active network that is not yet connected, both give false.
        NetworkInfo ni = cm.getActiveNetworkInfo(); 
        if (ni != null) { 
    			AppLog.logInfo("NetStatusUtil", "网络连接状态： " + ni.isConnected()); 
                return ni.isConnected();
        }  
        return false;  
    }
    
    public static boolean isWifiConnected() {
      ConnectivityManager cm = NetworkServiceProvider.getInstance().getConnectivityManager();
      // This asks about Wi-Fi itself rather than the active network, and only the CONNECTED state
      // counts, so connecting or suspended states give false.
      NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (ni != null) {
        NetworkInfo.State state = ni.getState();
        if (NetworkInfo.State.CONNECTED == state) {
          return true;
        }
      }
      return false;
    }
}
