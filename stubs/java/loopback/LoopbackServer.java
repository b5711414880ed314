// Stand-in for the outside HTTP services that the app calls (the OvrC cloud API, the region DDNS and push servers,
// a device's HTTP side): one small HTTP server on this machine's loopback address, answering the paths the code
// calls from small files in stubs/. The tests and the README's start command start it on a free port.
package loopback;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class LoopbackServer {

    private static HttpServer server;

    private LoopbackServer() {
    }

    /** Starts the server once on a free loopback port and returns that port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            OvrcService.register(server);
            PushService.register(server);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Starts it alone: java -cp target/classes loopback.LoopbackServer */
    public static void main(String[] args) throws IOException {
        System.out.println("Loopback server on 127.0.0.1:" + start());
    }
}
