package app.device.model;

/**
 * Gives the Wi-Fi security choices as display strings and as an enum, plus the configuration
 * actions. The array and the enum list the same options in the same order, so an ordinal can index
 * the array.
 */
public class WifiConstants {
    public static final String[] SECURITY_TYPES =
            {
                    "WEP",
                    "WPA/WPA2",
                    "NONE"
            };
    public enum WifiSecurity{
        WEP, WPA, NONE;
    }
    public enum ConfigAction{
        CREATE, MODIFY, CLEAR;
    }
}
