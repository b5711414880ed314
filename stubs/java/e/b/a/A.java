// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a;

/** XMPP failure. */
public class A extends Exception {
	public A(String message) {
		super(message);
	}
}
