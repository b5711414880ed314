// Stand-in for the alarm push servers and a device's HTTP side, served by LoopbackServer: the region DDNS server
// (queryServerInfo.do, modifyUserDevice.do), the push server (client_api.do) and the devices' PUT
// /PSIA/Custom/Event/notification/httpHost[/1]. Devices and their logins come from stubs/devices.properties
// (-Dnetsdk.devices=<file>), the XMPP address from stubs/push.properties. What they are told is kept in memory.
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushService implements HttpHandler {

    /** DDNS: user id -> serials of the devices whose alarms go to that user. */
    public static final Map<String, Set<String>> ddnsDevices = new ConcurrentHashMap<String, Set<String>>();
    /** Push server: "type:username" -> GCM token (type 4) or XMPP device id (type 1). */
    public static final Map<String, String> phones = new ConcurrentHashMap<String, String>();
    /** Device HTTP side: device address -> the alarm host it was given ("host:port", "" when cleared). */
    public static final Map<String, String> alarmHosts = new ConcurrentHashMap<String, String>();

    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private PushService() {
    }

    static void register(HttpServer server) {
        PushService service = new PushService();
        server.createContext("/mobileService/", service);
        server.createContext("/client_api.do", service);
        server.createContext("/PSIA/Custom/Event/notification/httpHost", service);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        if (path.startsWith("/PSIA/")) {
            status = "PUT".equals(exchange.getRequestMethod()) ? notificationHost(exchange, path, body) : 405;
            answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus version=\"1.0\""
                    + " xmlns=\"urn:psialliance-org\"><requestURL>" + path + "</requestURL><statusCode>"
                    + (status == 200 ? "1</statusCode><statusString>OK" : "4</statusCode><statusString>Invalid Operation")
                    + "</statusString></ResponseStatus>";
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "";
        } else if (path.endsWith("/queryServerInfo.do")) {
            Map<String, String> request = attributes(body);
            // Only server type 6 gets an answer, and it always names this loopback server and its
            // own port, so the push calls that follow come back to this process.
            answer = "6".equals(request.get("servertype"))
                    ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>0</ret><ip>127.0.0.1</ip><port>"
                    + exchange.getLocalAddress().getPort() + "</port></response>"
                    : "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>1</ret></response>";
        } else if (path.endsWith("/modifyUserDevice.do")) {
            answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>" + modifyUserDevice(attributes(body))
                    + "</ret></response>";
        } else if (path.equals("/client_api.do")) {
            answer = clientApi(form(body));
        } else {
            status = 404;
            answer = "";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 0 done, 1 bad request, 2 no such record. Type 1 adds a device, 2 removes it, 3 removes all of the user's. */
    private static int modifyUserDevice(Map<String, String> request) {
        String user = request.get("userid");
        String serial = request.get("serial");
        if (isEmpty(user) || isEmpty(request.get("password"))) {
            return 1;
        }
        Set<String> serials = ddnsDevices.get(user);
        switch (request.containsKey("type") ? request.get("type") : "") {
            case "1":
                if (isEmpty(serial)) {
                    return 1;
                }
                if (serials == null) {
                    serials = new TreeSet<String>();
                    ddnsDevices.put(user, serials);
                }
                serials.add(serial);
                return 0;
            case "2":
                return serials != null && serials.remove(serial) ? 0 : 2;
            case "3":
                return ddnsDevices.remove(user) != null ? 0 : 2;
            default:
                return 1;
        }
    }

    /**
     * Registers or logs out a phone. GCM (type 4) answers 1 or 0; XMPP (type 1) registration answers
     * "code,device id,XMPP server address" (code 100 on a bad request) and logout 1.
     */
    private static String clientApi(Map<String, String> request) {
        String type = request.get("type");
        String user = request.get("username");
        boolean register = "register".equals(request.get("action"));
        if (isEmpty(user) || !("1".equals(type) || "4".equals(type)) || !register && !"logout".equals(request.get("action"))) {
            return "1".equals(type) ? "100" : "0";
        }
        String key = type + ":" + user;
        if (!register) {
            phones.remove(key);
            return "1";
        }
        if ("4".equals(type)) {
            if (isEmpty(request.get("token"))) {
                return "0";
            }
            phones.put(key, request.get("token"));
            return "1";
        }
        String deviceId = phones.get(key);
        if (deviceId == null) {
            // The device id is made up here from the user name's hash and the clock, then kept for
            // later registrations of the same user.
            deviceId = Integer.toHexString(user.hashCode() & 0x7fffffff) + Long.toHexString(System.nanoTime());
            phones.put(key, deviceId);
        }
        // The XMPP address comes from a local settings file and is empty when that file or key is
        // missing.
        return "0," + deviceId + "," + settings(System.getProperty("push.properties", "stubs/push.properties"))
                .getProperty("xmpp.server", "");
    }

    /** 200 when the device at the Host address takes its user and password and the body is its notification host. */
    private static int notificationHost(HttpExchange exchange, String path, String body) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String login;
        try {
            login = auth == null || !auth.startsWith("Basic ") ? ""
                    : new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            login = "";
        }
        Properties devices = settings(System.getProperty("netsdk.devices", "stubs/devices.properties"));
        for (String name : devices.stringPropertyNames()) {
            if (!name.matches("device\\.\\d+\\.address") || !devices.getProperty(name).trim().equalsIgnoreCase(host)) {
                continue;
            }
            String prefix = name.substring(0, name.length() - "address".length());
            if (!login.equals(devices.getProperty(prefix + "user", "").trim() + ":"
                    + devices.getProperty(prefix + "password", "").trim())) {
                return 401;
            }
            boolean single = path.endsWith("/1");
            if (!body.contains(single ? "<HttpHostNotification " : "<HttpHostNotificationList ")) {
                return 400;
            }
            String address = between(body, "<ipAddress>", "</ipAddress>");
            address = address != null ? address : between(body, "<hostName>", "</hostName>");
            String port = between(body, "<portNo>", "</portNo>");
            // The alarm host is only recorded in memory; nothing is sent to any device.
            alarmHosts.put(host, isEmpty(address) ? "" : address + ":" + port);
            return 200;
        }
        return 404;
    }

    private static Map<String, String> attributes(String xml) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = ATTRIBUTE.matcher(xml.replaceFirst("^<\\?xml[^>]*\\?>", ""));
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static Properties settings(String file) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            // No file: nothing is known.
        }
        return p;
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        int to = from < 0 ? -1 : text.indexOf(end, from + start.length());
        return to < 0 ? null : text.substring(from + start.length(), to);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
