// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a.b;

/** IQ packet. */
public abstract class d_2 extends f {
}
