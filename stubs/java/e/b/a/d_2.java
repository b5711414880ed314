// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a;

/** Connection settings: host, port, security mode and flags. */
public class d_2 {

	/** Security mode. */
	public enum a_2 {
		required, enabled, disabled
	}

	public final String host;
	public final int port;
	public a_2 securityMode = a_2.enabled;
	public boolean compression;
	public boolean saslAuthentication = true;

	public d_2(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void a(a_2 mode) {
		securityMode = mode;
	}

	public void c(boolean enabled) {
		saslAuthentication = enabled;
	}

	public void a(boolean enabled) {
		compression = enabled;
	}
}
