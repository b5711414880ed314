/*
 * Builds the remote API endpoint URLs and holds app-wide defaults for the device address type, the
 * DDNS server and the theme. Each URL is the base URL followed by a fixed path.
 */
package app.device.model;

public class ApiConstants {
    public static String getBaseUrl() {
        // -Dovrc.url=<base> points the OvrC API elsewhere (the tests: the loopback stand-in); read on each request.
        return System.getProperty("ovrc.url", "https://api.vendor.example/api/v1/");
    }
    public static final DeviceConstants.AddressType DEFAULT_ADDRESS_TYPE = DeviceConstants.AddressType.IP_DOMAIN;
    public final static DdnsServer DEFAULT_DDNS = DdnsServer.NO_DDNS;

    /**
     * Both URLs add the path directly to the base, so an overriding base URL must end with a
     * slash, as the default does.
     */
    public static String loginUrl() { return getBaseUrl()+ "lumalogin"; }
    public static String forgotPasswordUrl() { return getBaseUrl() + "lumaforgotpassword"; }

    public enum Theme{
        DEFAULT,
        NORMAL,
        BULE,
        GREEN,
        OEM3,
        BULE_AND_NORMAL,
        GREEN_AND_NORMAL,
        BLUE_BLACK_AND_NORMAL,
        OEM3_AND_NORMAL
    }

    /**
     * New setups start with NORMAL, not with the constant named DEFAULT.
     */
    public static final Theme DEFAULT_THEME = Theme.NORMAL;
}
