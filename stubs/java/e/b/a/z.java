// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library). No push server
// runs here: a connection to an address on this machine is kept in this process, and the host's part hands it the
// packets that server would send (receive).
package e.b.a;

import android.util.Xml;

import java.io.StringReader;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

/** Connection: connect, login, listeners; packets go to the listeners whose filter takes them. */
public class z {

	private static final CopyOnWriteArrayList<z> open = new CopyOnWriteArrayList<z>();

	public final d_2 config;
	public final CopyOnWriteArrayList<f_2> connectionListeners = new CopyOnWriteArrayList<f_2>();
	public final Map<j, e.b.a.a.c_2> packetListeners = new ConcurrentHashMap<j, e.b.a.a.c_2>();
	private volatile boolean connected;
	private volatile String user;

	public z(d_2 config) {
		this.config = config;
	}

	/** Connect: only to a server on this machine. */
	public void l() throws A {
		try {
			if (!InetAddress.getByName(config.host).isLoopbackAddress()) {
				throw new A("XMPPError connecting to " + config.host + ":" + config.port + ": no server");
			}
		} catch (java.io.IOException e) {
			throw new A("XMPPError connecting to " + config.host + ":" + config.port + ": " + e);
		}
		connected = true;
		open.add(this);
	}

	/** Login as user/resource; an empty user is refused as the server does. */
	public void a(String user, String password, String resource) throws A {
		if (!connected) {
			throw new A("Not connected to server.");
		}
		if (user == null || user.isEmpty()) {
			throw new A("SASL authentication failed: not-authorized (401)");
		}
		this.user = user + "/" + resource;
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
		return connected;
	}

	/** Is authenticated. */
	public boolean p() {
		return connected && user != null;
	}

	/** Disconnect. */
	public void a() {
		connected = false;
		user = null;
		open.remove(this);
		for (f_2 listener : connectionListeners) {
			listener.a();
		}
	}

	/** The host's part: the server drops every connection, which its listeners hear as closed on error. */
	public static void drop() {
		for (z connection : open) {
			connection.connected = false;
			connection.user = null;
			open.remove(connection);
			for (f_2 listener : connection.connectionListeners) {
				listener.a(new A("Connection reset by server"));
			}
		}
	}

	/**
	 * The host's part: an IQ the server sends, such as
	 * &lt;iq type="set"&gt;&lt;notification xmlns="androidpn:iq:notification"&gt;...&lt;/notification&gt;&lt;/iq&gt;.
	 * Its child is parsed by the IQ provider registered for its name and namespace and handed to each logged-in
	 * connection's listeners whose filter takes it. Returns how many listeners got it.
	 */
	public static int receive(String iq) throws Exception {
		int delivered = 0;
		for (z connection : open) {
			if (!connection.p()) {
				continue;
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new StringReader(iq));
			parser.nextTag();
			parser.nextTag();
			Object provider = e.b.a.c.c_2.b().iqProviders.get(parser.getName() + "#" + parser.getNamespace());
			if (!(provider instanceof e.b.a.c.a_2)) {
				continue;
			}
			e.b.a.b.d_2 packet = ((e.b.a.c.a_2) provider).a(parser);
			for (Map.Entry<j, e.b.a.a.c_2> entry : connection.packetListeners.entrySet()) {
				if (entry.getValue().type.isInstance(packet)) {
					entry.getKey().a(packet);
					delivered++;
				}
			}
		}
		return delivered;
	}
}
