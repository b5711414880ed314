/*
 * Groups device-related enums and a shared timestamp format. AddressType converts between a stored
 * integer code and a display label.
 */
package app.device.model;

import android.annotation.SuppressLint;

import java.util.Locale;

public class DeviceConstants {
    public enum DeviceStatus{
        NORMAL,                  //正常
        UN_EXIST,                //设备不存在
        OFFLINE,                 //不在线
        NOT_IN_CURRENT_AREA      //不在当前区域
    };
    public enum SortOrder {
        SORT_BY_TIME,
        SORT_BY_NAME,
    };
    /**
     * Codes do not follow declaration order: IPSERVER is 2 and UID is 3. Use getCode and fromCode,
     * not ordinal(), when storing or reading a type.
     */
    public enum AddressType{
        DDNS(0,"HiDDNS"),
        IP_DOMAIN(1,"IP/Domain"),
        UID(3,"OvrC"),
        IPSERVER(2,"P2P"),;
        public String label = "";
        public int code = 0;
        AddressType(int code, String label){
            this.code = code;
            this.label = label;
        }
        public static AddressType fromCode(int code) {
            switch (code) {
                case 0:
                    return DDNS;
                case 1:
                    return IP_DOMAIN;
                case 2:
                    return IPSERVER;
                case 3:
                    return UID;
                default:
                    // An unknown code, such as 4, returns null, so callers must check the result
                    // before using it.
                    return null;
            }
        }
        public String getLabel() {
            return label;
        }
        public int getCode(){
            return code;
        }
    };
    /**
     * This one formatter is shared. SimpleDateFormat keeps mutable parsing state, so concurrent
     * callers need outside synchronization. The locale is fixed when the class loads.
     */
    @SuppressLint("ConstantLocale")
    public static final java.text.SimpleDateFormat DATE_FORMAT = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
}
