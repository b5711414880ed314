// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a;

/** Connection listener: a() closed, b() reconnected, a(Exception) closed on error. */
public interface f_2 {
	void a();

	void b();

	void a(Exception exception);
}
