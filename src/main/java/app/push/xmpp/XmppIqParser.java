/*
 * Reads one notification IQ from an XmlPullParser into a NotificationIq. It copies the text of the
 * id, apiKey, message and ext child elements, skips other elements, and stops at the closing
 * notification tag. XmppPushManager passes it together with the name notification and the
 * namespace androidpn:iq:notification.
 */
package app.push.xmpp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * IQ的解析类
 * 
 */
public class XmppIqParser implements e.b.a.c.a_2 {
	@Override
	public e.b.a.b.d_2 a(XmlPullParser parser) throws IOException, XmlPullParserException {
		boolean done = false;
		int eventType;
		final NotificationIq notification = new NotificationIq();

		// Start parsing XML elements
		while (!done) {
			eventType = parser.next();
			// Start parsing data
			if (eventType == XmlPullParser.START_TAG) {
				if ("id".equals(parser.getName())) {
					// nextText leaves the parser on the child's own end tag, which never matches
					// notification. A repeated child overwrites the earlier value.
					notification.setId(parser.nextText());
				}
				if ("apiKey".equals(parser.getName())) {
					notification.setApiKey(parser.nextText());
				}
				if ("message".equals(parser.getName())) {
					notification.setMessage(parser.nextText());
				}
				if ("ext".equals(parser.getName())) {
					notification.setExt(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if ("notification".equals(parser.getName())) {
					done = true;
				}
			}
		}
		return notification;
	}
}
