// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a.a;

/** Packet type filter. */
public class c_2 {
	public final Class<?> type;

	public c_2(Class<?> type) {
		this.type = type;
	}
}
