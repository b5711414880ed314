// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a;

/** Packet listener. */
public interface j {
	void a(e.b.a.b.f packet);
}
