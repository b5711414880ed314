/*
 * Accepts a trimmed string only if it is four dot-separated groups of one to three digits, each at
 * most 255.
 */
package app.util;

import android.text.TextUtils;

public class IpAddressValidator {
	/**
	 * 判断字符串是否是IP地址
	 * @param ipStr
	 * @return
	 */
	public static boolean isIpAddress(String ipStr){
		boolean flag = false;
		if(TextUtils.isEmpty(ipStr)){
			return flag;
		}
		ipStr = ipStr.trim();
		if(ipStr.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) { 
            String ipSet[] = ipStr.split("\\.");
            if (Integer.parseInt(ipSet[0]) <= 255 && Integer.parseInt(ipSet[1]) <= 255
            		&& Integer.parseInt(ipSet[2]) <= 255
            		&& Integer.parseInt(ipSet[3]) <= 255){
                flag = true; 
            }
		}
		return flag;
	}
}
