// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a.c;

import org.xmlpull.v1.XmlPullParser;

/** IQ provider: parses the child element of an IQ. */
public interface a_2 {
	e.b.a.b.d_2 a(XmlPullParser parser) throws Exception;
}
