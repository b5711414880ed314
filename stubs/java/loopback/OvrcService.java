// Stand-in for the OvrC cloud API (outside service, not the original): answers lumalogin and lumaforgotpassword on the
// loopback server from the accounts in stubs/ovrc-accounts.properties (-Dovrc.accounts=<file> names another).
// Requests are form posts of email (and password); answers are JSON: {"devices":[...]} or an error
// {"errorCode":n} with HTTP 4xx. Error codes: 1000 wrong password, 1001 no account with this email.
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class OvrcService {

    public static final String BASE = "/api/v1/";

    private OvrcService() {
    }

    public static void register(HttpServer server) {
        server.createContext(BASE + "lumalogin", OvrcService::login);
        server.createContext(BASE + "lumaforgotpassword", OvrcService::forgotPassword);
    }

    /** The base URL the app's setting (-Dovrc.url) takes for a server on this port. */
    public static String baseUrl(int port) {
        return "http://127.0.0.1:" + port + BASE;
    }

    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Properties accounts = accounts();
        String email = form.getOrDefault("email", "");
        String password = accounts.getProperty("account." + email);
        if (password == null) {
            error(exchange, 404, 1001);
        } else if (!password.equals(form.get("password"))) {
            error(exchange, 401, 1000);
        } else {
            answer(exchange, 200, Collections.singletonMap("devices", devices(accounts, email)));
        }
    }

    private static void forgotPassword(HttpExchange exchange) throws IOException {
        String email = form(exchange).getOrDefault("email", "");
        if (accounts().getProperty("account." + email) == null) {
            error(exchange, 404, 1001);
        } else {
            // No mail is sent; this stub only prints the address, where the real service mails the
            // account holder.
            System.out.println("OvrC stand-in: password reset mail to " + email);
            answer(exchange, 200, new HashMap<String, Object>());
        }
    }

    /** device.<email>.<n>.<field> entries, grouped by n in order. */
    private static List<Map<String, Object>> devices(Properties accounts, String email) {
        String prefix = "device." + email + ".";
        TreeMap<Integer, Map<String, Object>> byNumber = new TreeMap<>();
        for (String key : accounts.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                String[] rest = key.substring(prefix.length()).split("\\.", 2);
                Map<String, Object> device = byNumber.computeIfAbsent(Integer.valueOf(rest[0]), n -> new LinkedHashMap<>());
                device.put(rest[1], accounts.getProperty(key));
            }
        }
        for (Map<String, Object> device : byNumber.values()) {
            // Every device is reported as connected with no permissions or cameras; these are
            // fixed values here, whatever state the account's real devices are in.
            device.put("connected", true);
            device.put("permissions", new ArrayList<>());
            device.put("cameras", new ArrayList<>());
        }
        return new ArrayList<>(byNumber.values());
    }

    private static Properties accounts() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("ovrc.accounts", "stubs/ovrc-accounts.properties"))) {
            p.load(in);
        }
        return p;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void error(HttpExchange exchange, int status, int code) throws IOException {
        answer(exchange, status, Collections.singletonMap("errorCode", code));
    }

    /** JSON text of maps, lists, strings, numbers and booleans. */
    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey().toString())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof String) {
            return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        return String.valueOf(value);
    }

    private static void answer(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
