// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/** Connection: with no push server, connect and login fail with A and the connection stays closed. */
public class z {

	public final d_2 config;
	public final CopyOnWriteArrayList<f_2> connectionListeners = new CopyOnWriteArrayList<f_2>();
	public final Map<j, e.b.a.a.c_2> packetListeners = new ConcurrentHashMap<j, e.b.a.a.c_2>();

	public z(d_2 config) {
		this.config = config;
	}

	/** Connect. */
	public void l() throws A {
		throw new A("XMPPError connecting to " + config.host + ":" + config.port + ": no server");
	}

	/** Login. */
	public void a(String user, String password, String resource) throws A {
		throw new A("Not connected to server.");
	}

	public void a(f_2 listener) {
		connectionListeners.addIfAbsent(listener);
	}

	public void b(f_2 listener) {
		connectionListeners.remove(listener);
	}

	public void a(j listener, e.b.a.a.c_2 filter) {
		packetListeners.put(listener, filter);
	}

	public void a(j listener) {
		packetListeners.remove(listener);
	}

	/** Is connected. */
	public boolean k() {
		return false;
	}

	/** Is authenticated. */
	public boolean p() {
		return false;
	}

	/** Disconnect. */
	public void a() {
	}
}
