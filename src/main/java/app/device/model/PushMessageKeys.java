package app.device.model;

/**
 * Key names for push message fields. They are not final, so any code can reassign them.
 */
public class PushMessageKeys {
    public static String messageKey="message";
    public static String extKey="ext";
    public static String fromKey="from";
    public static String collapseKey="collapse_key";
}
